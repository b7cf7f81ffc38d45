package com.daltevex.high_d.mds.tsne;

/**
 * Creates matrix operations computed in plain Java on double arrays.
 */
public class JavaMatrixOperationsFactory implements MatrixOperationsFactory {

    private static final JavaMatrixOperationsFactory INSTANCE = new JavaMatrixOperationsFactory();

    public static JavaMatrixOperationsFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public MatrixOperations createMatrixOperations() {
        // Each call builds a new JavaMatrixOperations. The factory holds no state, so one shared
        // instance serves every caller.
        return new JavaMatrixOperations();
    }
}
