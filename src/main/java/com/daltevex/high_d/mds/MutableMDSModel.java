/*
 * Adds per-row setters for the X and Y positions of an MDSModel.
 */
package com.daltevex.high_d.mds;

public interface MutableMDSModel extends MDSModel {

    void setX(int row, double x);

    void setY(int row, double y);
}
