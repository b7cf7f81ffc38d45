/*
 * Builds repeatable sample TableModels and computes summary statistics over one column. The two
 * random builders seed java.util.Random with a fixed value and draw n centroid vectors with
 * components in [0, 1). Each row's values are then a chosen centroid plus Gaussian noise with
 * standard deviation 1/30, so rows cluster around n points. The function model stores nothing and
 * computes every cell from its row index. getColumnStatistics scans any TableModel and packs min,
 * max, sum and count into a ColumnStatistics.
 */
package com.daltevex.helper;

import java.util.Date;
import java.util.Random;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TableHelper {

    /**
     * n must be positive because the centroid index is taken modulo n; cols must be at least 2,
     * since columns 0 and 1 are filled as longitude and latitude.
     */
    public static TableModel createRandomCartoTableModel(int n, final int rows, final int cols) {
        // Seed 1 makes every call with the same arguments return identical data.
        Random random = new Random(1);

        final Object names[] = new String[cols];
        for (int col = 0; col < cols; col++) {
            names[col] = Integer.toString(col);
        }

        double centroids[][] = new double[n][cols];
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < cols; col++) {
                centroids[row][col] = random.nextDouble();
            }
        }

        Object data[][] = new Object[rows][cols];
        for (int row = 0; row < rows; row++) {
            // The remainder lies in (-n, n), so abs gives an index in [0, n); taking the remainder
            // before abs also keeps Integer.MIN_VALUE from staying negative.
            final int k = Math.abs(random.nextInt() % n);
            double centroid = centroids[k][0];
            // Wraps the scaled value into [-180, 180). For centroid plus noise of 0.75 it gives
            // 270, then 90. For -0.01 it gives -3.6 % 360 = -3.6, then +360 = 356.4, then -180 =
            // 176.4. Double % keeps negatives negative, hence the added 360 and the second %.
            data[row][0] = ((centroid + random.nextGaussian() / 30) * 360 % 360 + 360) % 360 - 180;
        }

        // Latitude uses the same wrap over 180 to land in [-90, 90). Each column loop draws its
        // own centroid per row, so a row's longitude, latitude and other columns may come from
        // different clusters.
        for (int row = 0; row < rows; row++) {
            final int k = Math.abs(random.nextInt() % n);
            double centroid = centroids[k][1];
            data[row][1] = ((centroid + random.nextGaussian() / 30) * 180 % 180 + 180) % 180 - 90;
        }

        for (int row = 0; row < rows; row++) {
            final int k = Math.abs(random.nextInt() % n);
            // Columns 2 and up share one centroid k within a row.
            for (int col = 2; col < cols; col++) {
                double centroid = centroids[k][col];
                data[row][col] = centroid + random.nextGaussian() / 30;
            }
        }


        DefaultTableModel tableModel = new DefaultTableModel(data, names) {
            @Override
            public String getColumnName(int column) {
                switch (column) {
                    case 0:
                        return "Longitude";
                    case 1:
                        return "Latitude";
                    default:
                        // DefaultTableModel names the remaining columns from the identifiers
                        // passed in, so column 2 is "2".
                        return super.getColumnName(column);
                }
            }

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }

            // Reports the row count fixed at construction, whatever addRow or removeRow calls
            // follow.
            @Override
            public int getRowCount() {
                return rows;
            }
        };

        return tableModel;
    }

    public static TableModel createRandomTableModel(int n, final int rows, final int cols) {
        // Seed 0 keeps the output repeatable. Every column of a row uses the same centroid, and
        // noise can push values slightly outside [0, 1).
        Random random = new Random(0);

        Object names[] = new String[cols];
        for (int col = 0; col < cols; col++) {
            names[col] = Integer.toString(col);
        }

        double centroids[][] = new double[n][cols];
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < cols; col++) {
                centroids[row][col] = random.nextDouble();
            }
        }

        Object data[][] = new Object[rows][cols];
        for (int row = 0; row < rows; row++) {
            final int k = Math.abs(random.nextInt() % n);
            for (int col = 0; col < cols; col++) {
                double centroid = centroids[k][col];
                data[row][col] = centroid + random.nextGaussian() / 30;
            }
        }

        DefaultTableModel tableModel = new DefaultTableModel(data, names) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }

            @Override
            public int getRowCount() {
                return rows;
            }
        };

        return tableModel;
    }

    public static TableModel createFunctionTableModel(final int points) {
        final AbstractTableModel functionTableModel = new AbstractTableModel() {
            private final String names[] = new String[]{"-x", "x", "sin(x)", "cos(x)", "atan(x)", "exp(x)", "square(x)", "sqrt(x)"};

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return Double.class;
            }

            @Override
            public String getColumnName(int column) {
                return names[column];
            }

            @Override
            public int getRowCount() {
                return points;
            }

            @Override
            public int getColumnCount() {
                return names.length;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // x spans 0 to 6 in even steps: with points = 4 the rows give 0, 2, 4, 6. With
                // points = 1 the divisor is 0, and since this is double arithmetic x becomes NaN
                // instead of throwing.
                double x = rowIndex * 6.0 / (getRowCount() - 1);
                switch (columnIndex) {
                    case 0:
                        return -x;
                    case 1:
                        return x;
                    case 2:
                        return Math.sin(x);
                    case 3:
                        return Math.cos(x);
                    case 4:
                        return Math.atan(x);
                    case 5:
                        return Math.exp(x);
                    case 6:
                        return Math.pow(x, 2);
                    case 7:
                        return Math.sqrt(x);
                    default:
                        // Out-of-range columns give null instead of throwing.
                        return null;
                }
            }
        };

        return functionTableModel;
    }

    /**
     * Skips nulls, values that are neither Number nor Date, and NaN or infinite Double and Float
     * values. min and max keep the original Number object, so an Integer stays an Integer, and the
     * strict comparisons keep the first of equal values. Example: 3, 1.5 and NaN give min 1.5, max
     * 3, sum 4.5 and count 2. An empty or fully skipped column gives null min and max with count
     * 0.
     */
    public static ColumnStatistics getColumnStatistics(TableModel tableModel, int columnIndex) {
        Number min = null;
        Number max = null;
        double sum = 0;
        long count = 0;
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            Object object = tableModel.getValueAt(row, columnIndex);
            if (object != null) {
                if (object instanceof Number) {
                    Number value = (Number) object;
                    double v = value.doubleValue();
                    if (value instanceof Double) {
                        if (Double.isNaN(v) || Double.isInfinite(v)) {
                            continue;
                        }
                        if (min == null || v < min.doubleValue()) {
                            min = value;
                        }
                        if (max == null || v > max.doubleValue()) {
                            max = value;
                        }
                        sum += value.doubleValue();
                        count += 1;
                    } else {
                        if (value instanceof Float) {
                            float f = value.floatValue();
                            if (Float.isNaN(f) || Float.isInfinite(f)) {
                                continue;
                            }
                            if (min == null || v < min.doubleValue()) {
                                min = value;
                            }
                            if (max == null || v > max.doubleValue()) {
                                max = value;
                            }
                            sum += v;
                            count += 1;
                        } else {
                            if (min == null || v < min.doubleValue()) {
                                min = value;
                            }
                            if (max == null || v > max.doubleValue()) {
                                max = value;
                            }
                            sum += v;
                            count += 1;
                        }
                    }
                } else if (object instanceof Date) {
                    Date value = (Date) object;
                    long v = value.getTime();
                    // A Date contributes its getTime() milliseconds, stored as a Long, so min and
                    // max for a Date column are Longs rather than Dates.
                    if (min == null || v < min.doubleValue()) {
                        min = v;
                    }
                    if (max == null || v > max.doubleValue()) {
                        max = v;
                    }
                    sum += v;
                    count += 1;
                }
            }
        }
        return new ColumnStatistics(min, max, sum, count);
    }

    /**
     * Immutable result of getColumnStatistics.
     */
    public static class ColumnStatistics {
        private final Number min;
        private final Number max;
        private final double sum;
        private final long count;

        public ColumnStatistics(Number min, Number max, double sum, long count) {
            this.min = min;
            this.max = max;
            this.sum = sum;
            this.count = count;
        }

        public Number getMin() {
            return min;
        }

        public Number getMax() {
            return max;
        }

        public double getSum() {
            return sum;
        }

        public long getCount() {
            return count;
        }

        public double getMean() {
            // With count 0 this is 0.0 / 0, which gives NaN in double arithmetic.
            return sum / count;
        }

        @Override
        public String toString() {
            return "ColumnStatistics{" +
                    "min=" + min +
                    ", max=" + max +
                    ", sum=" + sum +
                    ", count=" + count +
                    '}';
        }
    }
}
