/*
 * Plain Java implementation of the matrix operations, on row-major double arrays. Almost every
 * method returns a new array, built by one of two private helpers: map applies a function to each
 * cell of one matrix, and zip combines matching cells of two. Only assignAllLessThan,
 * assignAtIndex and assignValuesToRow change their argument in place. The random matrices come
 * from one seeded generator per instance, so a new instance always produces the same sequence of
 * values.
 */
package com.daltevex.high_d.mds.tsne;

import java.util.Random;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

/**
 * The matrix operations in plain Java.
 */
class JavaMatrixOperations implements MatrixOperations {

    /**
     * The fixed seed means every instance, and so every matrix operations object from the factory,
     * gives the same random matrices in the same order.
     */
    private final Random random = new Random(123);

    /**
     * Keeps the row lengths of m, including jagged rows, and leaves m itself unchanged.
     */
    private static double[][] map(double[][] m, DoubleUnaryOperator f) {
        double[][] r = new double[m.length][];
        for (int i = 0; i < m.length; i++) {
            r[i] = new double[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                r[i][j] = f.applyAsDouble(m[i][j]);
            }
        }
        return r;
    }

    /**
     * The shape comes from a, so each row of b must be at least as long as the matching row of a,
     * or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static double[][] zip(double[][] a, double[][] b, DoubleBinaryOperator f) {
        double[][] r = new double[a.length][];
        for (int i = 0; i < a.length; i++) {
            r[i] = new double[a[i].length];
            for (int j = 0; j < a[i].length; j++) {
                r[i][j] = f.applyAsDouble(a[i][j], b[i][j]);
            }
        }
        return r;
    }

    public double[][] rnorm(int rows, int columns) {
        double[][] r = new double[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                r[i][j] = random.nextGaussian();
            }
        }
        return r;
    }

    public double[][] fillMatrix(int rows, int columns, double value) {
        double[][] r = new double[rows][columns];
        for (double[] row : r) {
            java.util.Arrays.fill(row, value);
        }
        return r;
    }

    public double[][] transpose(double[][] m) {
        // The column count is taken from the first row only, so all rows are assumed to have that
        // length; an empty matrix transposes to an empty one.
        int columns = m.length == 0 ? 0 : m[0].length;
        double[][] r = new double[columns][m.length];
        for (int i = 0; i < m.length; i++) {
            for (int j = 0; j < columns; j++) {
                r[j][i] = m[i][j];
            }
        }
        return r;
    }

    /**
     * The loops run i, k, j so that each a[i][k] is read once and spread over the row of r, which
     * starts at zero. Example: [[1, 2]] times [[3], [4]] gives 1*3 + 2*4 = 11, so [[11]].
     */
    public double[][] times(double[][] a, double[][] b) {
        int n = b.length == 0 ? 0 : b[0].length;
        double[][] r = new double[a.length][n];
        for (int i = 0; i < a.length; i++) {
            for (int k = 0; k < b.length; k++) {
                double v = a[i][k];
                for (int j = 0; j < n; j++) {
                    r[i][j] += v * b[k][j];
                }
            }
        }
        return r;
    }

    public double[][] plus(double[][] a, double[][] b) {
        return zip(a, b, Double::sum);
    }

    public double[][] minus(double[][] a, double[][] b) {
        // Negates b into a temporary matrix and then adds it, so a - b costs two passes.
        return plus(a, scalarMult(b, -1));
    }

    public double[][] scalarMultiply(double[][] a, double[][] b) {
        return zip(a, b, (x, y) -> x * y);
    }

    public double[][] scalarMult(double[][] m, double value) {
        return map(m, v -> v * value);
    }

    public double[][] scalarDivide(double[][] m, double value) {
        return map(m, v -> v / value);
    }

    public double[][] scalarPlus(double[][] m, double value) {
        return map(m, v -> v + value);
    }

    public double[][] scalarInverse(double[][] m) {
        // A zero cell gives Infinity, following IEEE division.
        return map(m, v -> 1 / v);
    }

    public double[][] square(double[][] m) {
        return map(m, v -> v * v);
    }

    public double[][] exp(double[][] m) {
        return map(m, Math::exp);
    }

    public double[][] maximum(double[][] m, double value) {
        return map(m, v -> Math.max(v, value));
    }

    public double sum(double[][] m) {
        double s = 0;
        for (double[] row : m) {
            for (double v : row) {
                s += v;
            }
        }
        return s;
    }

    /**
     * Axis 0 gives one row of column sums and any other axis gives one column of row sums.
     * Example: [[1, 2], [3, 4]] gives [[4, 6]] for axis 0 and [[3], [7]] for axis 1.
     */
    public double[][] sum(double[][] m, int axis) {
        if (axis == 0) {
            double[][] r = new double[1][m.length == 0 ? 0 : m[0].length];
            for (double[] row : m) {
                for (int j = 0; j < row.length; j++) {
                    r[0][j] += row[j];
                }
            }
            return r;
        }
        double[][] r = new double[m.length][1];
        for (int i = 0; i < m.length; i++) {
            for (double v : m[i]) {
                r[i][0] += v;
            }
        }
        return r;
    }

    public double[][] mean(double[][] m, int axis) {
        // For axis 0 the sums are divided by the row count, otherwise by the length of the first
        // row, so axis 1 needs at least one row. Example: [[1, 2], [3, 4]] with axis 0 gives [[4,
        // 6]] / 2 = [[2, 3]].
        return scalarDivide(sum(m, axis), axis == 0 ? m.length : m[0].length);
    }

    public double[][] addRowVector(double[][] m, double[][] rowVector) {
        double[][] r = new double[m.length][];
        for (int i = 0; i < m.length; i++) {
            r[i] = new double[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                // Only row 0 of rowVector is read; it needs at least as many cells as each row of
                // m.
                r[i][j] = m[i][j] + rowVector[0][j];
            }
        }
        return r;
    }

    public double[][] addColumnVector(double[][] m, double[][] columnVector) {
        double[][] r = new double[m.length][];
        for (int i = 0; i < m.length; i++) {
            r[i] = new double[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                // Only column 0 of columnVector is read, one row per row of m.
                r[i][j] = m[i][j] + columnVector[i][0];
            }
        }
        return r;
    }

    public double[][] diag(double[][] vector) {
        // A one-row vector is turned into a column first; any other input is read by its first
        // column. Example: [[1, 2, 3]] becomes a 3 x 3 matrix with 1, 2 and 3 on the diagonal.
        double[][] column = vector.length == 1 ? transpose(vector) : vector;
        double[][] r = new double[column.length][column.length];
        for (int i = 0; i < column.length; i++) {
            r[i][i] = column[i][0];
        }
        return r;
    }

    public double[][] tile(double[][] m, int rowTimes, int columnTimes) {
        int columns = m.length == 0 ? 0 : m[0].length;
        double[][] r = new double[m.length * rowTimes][columns * columnTimes];
        for (int i = 0; i < r.length; i++) {
            for (int j = 0; j < r[i].length; j++) {
                // The indices wrap around the source with modulo. Example: a 2 x 1 matrix tiled 2
                // by 3 gives 4 x 3, and r[3][2] = m[1][0].
                r[i][j] = m[i % m.length][j % columns];
            }
        }
        return r;
    }

    public boolean[][] biggerThan(double[][] m, double value) {
        boolean[][] r = new boolean[m.length][];
        for (int i = 0; i < m.length; i++) {
            r[i] = new boolean[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                // Strict comparison: a cell equal to value gives false.
                r[i][j] = m[i][j] > value;
            }
        }
        return r;
    }

    public boolean[][] equal(boolean[][] a, boolean[][] b) {
        boolean[][] r = new boolean[a.length][];
        for (int i = 0; i < a.length; i++) {
            r[i] = new boolean[a[i].length];
            for (int j = 0; j < a[i].length; j++) {
                r[i][j] = a[i][j] == b[i][j];
            }
        }
        return r;
    }

    public boolean[][] negate(boolean[][] m) {
        boolean[][] r = new boolean[m.length][];
        for (int i = 0; i < m.length; i++) {
            r[i] = new boolean[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                r[i][j] = !m[i][j];
            }
        }
        return r;
    }

    public double[][] abs(boolean[][] m) {
        double[][] r = new double[m.length][];
        for (int i = 0; i < m.length; i++) {
            r[i] = new double[m[i].length];
            for (int j = 0; j < m[i].length; j++) {
                r[i][j] = m[i][j] ? 1 : 0;
            }
        }
        return r;
    }

    public void assignAllLessThan(double[][] m, double lessThan, double value) {
        for (double[] row : m) {
            for (int j = 0; j < row.length; j++) {
                // NaN is never less than anything, so NaN cells stay as they are.
                if (row[j] < lessThan) {
                    row[j] = value;
                }
            }
        }
    }

    public void assignAtIndex(double[][] m, int[] rows, int[] columns, double value) {
        for (int k = 0; k < rows.length; k++) {
            // rows and columns are read as pairs, so columns must be at least as long as rows; a
            // pair repeated just sets the same cell again.
            m[rows[k]][columns[k]] = value;
        }
    }

    public double[][] getValuesFromRow(double[][] m, int row, int[] columns) {
        double[][] r = new double[1][columns.length];
        for (int k = 0; k < columns.length; k++) {
            r[0][k] = m[row][columns[k]];
        }
        return r;
    }

    public void assignValuesToRow(double[][] m, int row, int[] columns, double[] values) {
        for (int k = 0; k < columns.length; k++) {
            // If a column appears twice, the later value wins.
            m[row][columns[k]] = values[k];
        }
    }

    public int[] range(int n) {
        return range(0, n);
    }

    public int[] range(int from, int to) {
        // A range that runs backwards is clamped to empty. Example: range(2, 5) gives [2, 3, 4],
        // while range(5, 2) gives [].
        int[] r = new int[Math.max(0, to - from)];
        for (int i = 0; i < r.length; i++) {
            r[i] = from + i;
        }
        return r;
    }

    public int[] concatenate(int[] a, int[] b) {
        // copyOf pads with zeros up to the full length; arraycopy then overwrites that tail with
        // b.
        int[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
