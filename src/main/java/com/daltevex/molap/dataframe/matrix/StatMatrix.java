/*
 * Scans a matrix once, in the constructor, and keeps four statistics per column over the cells
 * that have a number. They are stored with one array row per Stat, by ordinal, and one column per
 * position of the source's column index. Results are read as getDouble(Stat.Min, column) and so
 * on, which is how NormalizedMatrix uses them.
 */
package com.daltevex.molap.dataframe.matrix;

import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;

/**
 * The minimum, maximum, mean and standard deviation of the numbers of each column of a matrix,
 * computed once.
 */
public class StatMatrix<C> extends AbstractMatrix<StatMatrix.Stat, C> {

    public enum Stat {
        Min, Max, Mean, StdDev
    }

    private final UniqueIndex<C> columnIndex;
    private final double[][] stats;

    public <R> StatMatrix(Matrix<R, C> matrix) {
        this.columnIndex = matrix.getColumnIndex();
        // Array rows follow the Stat ordinals, so the order of the constants fixes the layout that
        // getDouble reads.
        this.stats = new double[Stat.values().length][columnIndex.getSize()];
        for (int c = 0; c < columnIndex.getSize(); c++) {
            final C column = columnIndex.getKey(c);
            double min = Double.NaN, max = Double.NaN, sum = 0, sumOfSquares = 0;
            int count = 0;
            for (R row : matrix.rows()) {
                if (matrix.isAvailable(row, column)) {
                    final double v = matrix.getDouble(row, column);
                    // The first available value seeds min and max and replaces their NaN start. A
                    // column with no numbers keeps NaN for all four statistics.
                    min = count == 0 ? v : Math.min(min, v);
                    max = count == 0 ? v : Math.max(max, v);
                    sum += v;
                    sumOfSquares += v * v;
                    count++;
                }
            }
            final double mean = count > 0 ? sum / count : Double.NaN;
            stats[Stat.Min.ordinal()][c] = min;
            stats[Stat.Max.ordinal()][c] = max;
            stats[Stat.Mean.ordinal()][c] = mean;
            // This is the population deviation, dividing by count, taken as sqrt(mean of squares -
            // mean squared). Math.max clamps small negative results from rounding. For 2, 4, 6: 56
            // / 3 - 16 ≈ 2.667, so the deviation is ≈ 1.633.
            stats[Stat.StdDev.ordinal()][c] = count > 0 ? Math.sqrt(Math.max(0, sumOfSquares / count - mean * mean)) : Double.NaN;
        }
    }

    @Override
    public double getDouble(Stat row, C column) {
        return stats[row.ordinal()][columnIndex.getAddress(column)];
    }

    @Override
    public UniqueIndex<Stat> getRowIndex() {
        // A new index over all Stat constants, in ordinal order, is built on each call.
        return new DefaultUniqueIndex<>(Stat.values());
    }

    @Override
    public UniqueIndex<C> getColumnIndex() {
        return columnIndex;
    }
}
