/*
 * Holds an X and Y coordinate for every row of a data frame in a two-column SimpleMutableMatrix,
 * and passes reads and writes straight to it. The constructor sizes the storage from the data
 * frame's row count and seeds a starting layout. Here X is pseudo-random from a fixed seed and Y
 * rises with the row number, the reverse of the PCA model. The Sammon engine's command uses the
 * same formulas on its first step.
 */
package com.daltevex.high_d.mds.sammon;

import com.daltevex.high_d.mds.AbstractMDSModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.matrix.SimpleMutableMatrix;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.Random;

/**
 * @see com.daltevex.high_d.mds.MDSModel
 */
public class SimpleSammonModel extends AbstractMDSModel implements SammonModel {

    /**
     * Used only during construction; the fixed seed 123 makes every model of equal size start from
     * the same points.
     */
    private final Random _rand;
    private final SimpleMutableMatrix matrix;
    private final UniqueIndex<Integer> rowIndex;
    private final UniqueIndex<String> columnIndex;

    public SimpleSammonModel(final DataFrame dataset) {
        _rand = new Random(123);

        matrix = new SimpleMutableMatrix(dataset.getRowCount(), 2);
        rowIndex = new IntegerRangeUniqueIndex(0, dataset.getRowCount()-1);
        columnIndex = new DefaultUniqueIndex(new String[] {"X", "Y"});

        final int iN = getRowCount();
        for (int iv = 0; iv < iN; iv++) {
            // nextInt can be negative and the remainder keeps its sign, so X lies in (-1, 1). With
            // no rows the loop is skipped, avoiding division by zero.
            final double x = (_rand.nextInt() % iN) / (double) iN;
            final double y = ((double) iv) / iN;
            setX(iv, x);
            setY(iv, y);
        }

    }

    public Object getValueAt(int row, int column) {
        return matrix.getValueAt(row, column);
    }


    public boolean isAvailable(int row, int column) {
        return matrix.isAvailable(row, column);
    }

    public double getDouble(Integer row, Integer column) {
        return matrix.getDouble(row, column);
    }

    public void setDouble(int row, int column, double value) {
        matrix.setDouble(row, column, value);
    }

    public int getRowCount() {
        return matrix.getRowCount();
    }

    public int getColumnCount() {
        return matrix.getColumnCount();
    }

    public void setX(int row, double x) {
        setDouble(row, 0, x);
    }

    public void setY(int row, double y) {
        setDouble(row, 1, y);
    }

    public double getX(int row) {
        return getDouble(row, 0);
    }

    public double getY(int row) {
        return getDouble(row, 1);
    }

    public Object getColumnName(int column) {
        return matrix.getColumnName(column);
    }

    /**
     * Returns the last column whose name equals the argument, or -1 if none does.
     */
    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
            }
        }
        return index;
    }

    public Class getColumnClass(int column) {
        return matrix.getColumnClass(column);
    }

    public UniqueIndex<Integer> getRowIndex() {
        return rowIndex;
    }

    public UniqueIndex<String> getColumnIndex() {
        return columnIndex;
    }
}
