package com.daltevex.plot.guide;

/**
 * The side of a plot an axis sits on.
 */
enum RectangleEdge {
    Top, Bottom, Left, Right;

    /**
     * Top and Bottom hold horizontal axes, Left and Right vertical ones.
     */
    boolean isTopOrBottom() {
        return this == Top || this == Bottom;
    }
}
