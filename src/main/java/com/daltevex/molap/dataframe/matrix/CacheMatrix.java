/*
 * Reads every cell of a matrix once, in the constructor, into a double array laid out by the
 * source's row and column positions. getDouble and the column vectors are then served from that
 * array, so later changes to the source are not seen. Column names are still asked of the source
 * on each call.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.dataframe.matrix.vector.Vector;
import com.daltevex.molap.index.UniqueIndex;

/**
 * A copy of the numbers of a matrix, taken once, for fast repeated reads.
 */
public class CacheMatrix<R, C> extends AbstractMatrix<R, C> {

    private final Matrix<R, C> matrix;
    private final UniqueIndex<R> rowIndex;
    private final UniqueIndex<C> columnIndex;
    private final double[][] data;

    public CacheMatrix(Matrix<R, C> matrix) {
        this.matrix = matrix;
        this.rowIndex = matrix.getRowIndex();
        this.columnIndex = matrix.getColumnIndex();
        // The row and column indexes are taken from the source at construction and kept, so the
        // array layout and the key lookups always match.
        this.data = new double[rowIndex.getSize()][columnIndex.getSize()];
        for (int r = 0; r < data.length; r++) {
            for (int c = 0; c < data[r].length; c++) {
                data[r][c] = matrix.getDouble(rowIndex.getKey(r), columnIndex.getKey(c));
            }
        }
    }

    /**
     * @return the numbers, by row and column position
     */
    public double[][] getData() {
        // The internal array itself is returned, so writes by the caller change what this matrix
        // answers.
        return data;
    }

    @Override
    public double getDouble(R row, C column) {
        return data[rowIndex.getAddress(row)][columnIndex.getAddress(column)];
    }

    /**
     * @return the numbers of a column, by row
     */
    public Vector<R> getColumnVector(final C column) {
        // The column address is looked up once, when the vector is created, and reused for every
        // read.
        final int c = columnIndex.getAddress(column);
        return new Vector<R>() {
            @Override
            public double getDouble(R row) {
                // Reads go through the row index, and getKey(i) gives the row key at position i.
                // VectorHelper.getData therefore yields the column's numbers in row order.
                return data[rowIndex.getAddress(row)][c];
            }

            @Override
            public int size() {
                return data.length;
            }

            @Override
            public R getKey(int address) {
                return rowIndex.getKey(address);
            }
        };
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        return rowIndex;
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }

    @Override
    public String getColumnName(C column) {
        return matrix.getColumnName(column);
    }
}
