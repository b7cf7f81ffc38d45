/*
 * Adds setters for colour count and cycle mode to the read-only Palette view.
 */
package com.daltevex.palette;

/**
 * Mutable palette.
 */
public interface MutablePalette extends Palette {

    void setColorCount(int colorCount);

    void setCycle(Cycle cycle);

}
