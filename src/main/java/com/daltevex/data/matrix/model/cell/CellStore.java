package com.daltevex.data.matrix.model.cell;

/**
 * The cells behind the rows and columns of a range model.
 */
public interface CellStore {
}
