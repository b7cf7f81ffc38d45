package com.daltevex.data.matrix;

/**
 * Base implementation of a {@link Matrix}.
 */
public abstract class AbstractMatrix extends AbstractDoubleTable implements Matrix {
}
