package com.daltevex.mds;

/**
 * Points laid out in the plane, one per observation.
 */
public interface MdsSelection {

    /**
     * A row may hold NaN; MdsView leaves such values out of its bounds and Aligner skips those
     * rows.
     */
    int getRowCount();

    double getX(int row);

    double getY(int row);
}
