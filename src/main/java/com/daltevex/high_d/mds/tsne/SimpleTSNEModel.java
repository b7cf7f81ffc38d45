/*
 * Holds a two-column table of map coordinates, one row per row of the given dataset, stored in a
 * mutable matrix whose column 0 is X and column 1 is Y. The constructor fills every cell with a
 * standard normal draw from a fixed-seed generator, so two models over datasets of equal size
 * start from the same scatter. Reads and writes are passed to the matrix, and setX/getX and
 * setY/getY are shorthand for columns 0 and 1.
 */
package com.daltevex.high_d.mds.tsne;

import com.daltevex.high_d.mds.AbstractMDSModel;
import com.daltevex.high_d.mds.sammon.SammonModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.matrix.SimpleMutableMatrix;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.IntegerRangeUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

import java.util.Random;

public class SimpleTSNEModel extends AbstractMDSModel implements SammonModel {
    private final SimpleMutableMatrix matrix;
    private final UniqueIndex<Integer> rowIndex;
    private final UniqueIndex<String> columnIndex;

    /**
     * Seed 123 makes the starting layout repeat from run to run.
     */
    private final Random _rand = new Random(123);

    public SimpleTSNEModel(final DataFrame dataset) {
        matrix = new SimpleMutableMatrix(dataset.getRowCount(), 2);
        rowIndex = (UniqueIndex) new IntegerRangeUniqueIndex(0, dataset.getRowCount() - 1);
        columnIndex = (UniqueIndex) new DefaultUniqueIndex(new String[]{"X", "Y"});

        // Runs after the matrix is assigned, since getRowCount reads its size; X is drawn before Y
        // for each row, so the draw order fixes which value lands in which cell.
        for (int i = 0; i < getRowCount(); i++) {
            setX(i, sampleNormal(0,1));
            setY(i, sampleNormal(0,1));
        }
    }
    private double sampleNormal(double mu,double sigma){
        return mu + this._rand.nextGaussian() * sigma;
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
     * Scans every column and keeps the last index whose name equals the argument, giving -1 when
     * none match; names come from the matrix, not from columnIndex.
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
