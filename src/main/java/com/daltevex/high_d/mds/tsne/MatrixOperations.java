package com.daltevex.high_d.mds.tsne;

/**
 * Matrix operations on row-major double arrays. Element-wise operations work cell by cell on
 * matrices of one size; an axis of 0 works down the columns, an axis of 1 along the rows.
 */
public interface MatrixOperations {

    /** A matrix of normally distributed random numbers. */
    double[][] rnorm(int rows, int columns);

    /**
     * Every cell is set to value. t-SNE uses this for its zero and one matrices.
     */
    double[][] fillMatrix(int rows, int columns, double value);

    /**
     * Rows become columns, so an n×m matrix gives an m×n one.
     */
    double[][] transpose(double[][] m);

    /** The matrix product. */
    double[][] times(double[][] a, double[][] b);

    double[][] plus(double[][] a, double[][] b);

    double[][] minus(double[][] a, double[][] b);

    /** The element-wise product. */
    double[][] scalarMultiply(double[][] a, double[][] b);

    /**
     * Each cell is multiplied by value.
     */
    double[][] scalarMult(double[][] m, double value);

    double[][] scalarDivide(double[][] m, double value);

    double[][] scalarPlus(double[][] m, double value);

    /** The element-wise inverse 1/x. */
    double[][] scalarInverse(double[][] m);

    double[][] square(double[][] m);

    double[][] exp(double[][] m);

    /** The element-wise maximum of each cell and the value. */
    double[][] maximum(double[][] m, double value);

    /**
     * The total of all cells, which t-SNE uses to normalise P and Q.
     */
    double sum(double[][] m);

    /** The sums down the columns (axis 0, one row) or along the rows (axis 1, one column). */
    double[][] sum(double[][] m, int axis);

    /** The means down the columns (axis 0, one row) or along the rows (axis 1, one column). */
    double[][] mean(double[][] m, int axis);

    /** Adds the one-row vector to each row. */
    double[][] addRowVector(double[][] m, double[][] rowVector);

    /** Adds the one-column vector to each column. */
    double[][] addColumnVector(double[][] m, double[][] columnVector);

    /** The square matrix with the values of a one-column or one-row vector on its diagonal. */
    double[][] diag(double[][] vector);

    /** The matrix repeated rowTimes times downwards and columnTimes times sideways. */
    double[][] tile(double[][] m, int rowTimes, int columnTimes);

    /**
     * true where a cell is strictly greater than value, so a 0 cell is not bigger than 0.
     */
    boolean[][] biggerThan(double[][] m, double value);

    /**
     * true where both cells hold the same value.
     */
    boolean[][] equal(boolean[][] a, boolean[][] b);

    boolean[][] negate(boolean[][] m);

    /** 1 for true and 0 for false. */
    double[][] abs(boolean[][] m);

    /** Sets each cell below lessThan to value. */
    void assignAllLessThan(double[][] m, double lessThan, double value);

    /** Sets the cells (rows[k], columns[k]) to value. */
    void assignAtIndex(double[][] m, int[] rows, int[] columns, double value);

    /** The cells of one row at the given columns, as a one-row matrix. */
    double[][] getValuesFromRow(double[][] m, int row, int[] columns);

    /**
     * values[k] is written to column columns[k] of row, so the two arrays line up by position.
     */
    void assignValuesToRow(double[][] m, int row, int[] columns, double[] values);

    /** 0 to n - 1. */
    int[] range(int n);

    /** from to to - 1. */
    int[] range(int from, int to);

    /**
     * a followed by b. For example, range(0, 2) and range(3, 5) give 0, 1, 3, 4.
     */
    int[] concatenate(int[] a, int[] b);
}
