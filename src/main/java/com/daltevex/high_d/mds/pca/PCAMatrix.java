package com.daltevex.high_d.mds.pca;

import Jama.Matrix;

/**
 * The square matrix (of correlations) whose eigenvectors give the principal axes.
 */
class PCAMatrix extends Matrix {

    /**
     * Allocated zero-filled; the engine fills every entry before decomposing.
     */
    PCAMatrix(int rowCount, int columnCount) {
        super(rowCount, columnCount);
    }
}
