/*
 * Defines an A4 portrait Paper whose imageable area covers the whole sheet.
 */
package com.daltevex.util.swing.print;

import java.awt.print.Paper;

public class FullA4PortraitPaper extends Paper {
    // sizes in points
    static final double MM = 2.8367999999999998;
    static final double A4_WIDTH = 595.728;
    static final double A4_HEIGHT = 842.5296;
    static final double MARGIN = 0.0;
    static final double TOP_MARGIN = 0.0;
    static final double BOTTOM_MARGIN = 0.0;

    public FullA4PortraitPaper() {
        setSize(A4_WIDTH, A4_HEIGHT);
        // The imageable area starts at 0,0 with the full sheet size; the zero margin constants are
        // not read.
        setImageableArea(0, 0.0, A4_WIDTH, A4_HEIGHT);
    }
}
