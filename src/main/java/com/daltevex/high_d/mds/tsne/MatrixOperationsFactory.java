package com.daltevex.high_d.mds.tsne;

/**
 * Creates the matrix operations the t-SNE engine computes with.
 */
public interface MatrixOperationsFactory {

    /**
     * The engine calls this only while its shared static operations are still unset, on a first
     * run.
     */
    MatrixOperations createMatrixOperations();
}
