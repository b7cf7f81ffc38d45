package com.daltevex.high_d.mds;

/**
 * The positions that a layout gives the rows, by row position.
 */
public interface MDSModel {

    int getRowCount();

    /**
     * row is a row position, the same as the data frame's row address.
     */
    double getX(int row);

    double getY(int row);

    /**
     * @return whether the row has a position
     */
    boolean isAvailable(int row);
}
