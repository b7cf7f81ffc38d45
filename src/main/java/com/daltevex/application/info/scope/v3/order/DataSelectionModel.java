package com.daltevex.application.info.scope.v3.order;

import com.daltevex.application.info.scope.v3.permutation.MoveToFrontPermutation;

/**
 * The order in which the rows are drawn: a move-to-front permutation of the rows, read by position.
 */
public class DataSelectionModel extends MoveToFrontPermutation {

    public DataSelectionModel(int rowCount) {
        super(rowCount);
    }

    /**
     * @return the row drawn at the given position
     */
    public int getRow(int position) {
        return getIndex(position);
    }

    public int getRowCount() {
        return size();
    }

    /**
     * Returns the same value as getRowCount; both read the permutation size.
     */
    public int getSize() {
        return size();
    }
}
