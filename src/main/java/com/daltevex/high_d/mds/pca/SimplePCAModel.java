/*
 * Holds an X and Y coordinate for every row of a data frame in a two-column SimpleMutableMatrix,
 * and passes all reads and writes straight to that matrix. The constructor sizes the storage from
 * the data frame's row count and seeds a starting layout. In it X rises with the row number and Y
 * is pseudo-random from a fixed seed, so models of equal size start from the same points.
 */
package com.daltevex.high_d.mds.pca;

import com.daltevex.high_d.mds.AbstractMDSModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.matrix.SimpleMutableMatrix;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.Random;

public class SimplePCAModel extends AbstractMDSModel implements PCAModel {

    private final Random _rand;
    private final SimpleMutableMatrix matrix;
    private final UniqueIndex<Integer> rowIndex;
    private final UniqueIndex<String> columnIndex;

    public SimplePCAModel(final DataFrame dataset) {
        _rand = new Random(123);

        matrix = new SimpleMutableMatrix(dataset.getRowCount(), 2);
        rowIndex = new IntegerRangeUniqueIndex(0, dataset.getRowCount()-1);
        columnIndex = new DefaultUniqueIndex(new String[] {"X", "Y"});

        final int iN = getRowCount();
        for (int iv = 0; iv < iN; iv++) {
            // X is evenly spaced in [0, 1): with 4 rows it is 0, 0.25, 0.5, 0.75. With no rows the
            // loop never runs, so there is no division by zero.
            final double x =  ((double) iv) / iN;
            // nextInt can be negative and Java's remainder keeps the dividend's sign, so Y lies in
            // (-1, 1). For example, -7 % 5 gives -2, which is stored as -0.4.
            final double y =  ((double)(_rand.nextInt() % iN)) / iN;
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

    public double getDouble(int row, int column) {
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
     * Scans every column and returns the last one whose name equals the argument, or -1 when none
     * does.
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
