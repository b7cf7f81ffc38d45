/*
 * Defines an A4 portrait Paper whose imageable area leaves margins at the sides, top and bottom.
 */
package com.daltevex.util.swing.print;

import java.awt.print.Paper;

public class A4PortraitPaper extends Paper {

    // sizes in points
    static final double MM = 2.8367999999999998;
    static final double A4_WIDTH = 595.728;
    static final double A4_HEIGHT = 842.5296;
    static final double MARGIN = 70.91999999999999;
    static final double TOP_MARGIN = 85.104;
    static final double BOTTOM_MARGIN = 127.65599999999999;

    public A4PortraitPaper() {
        setSize(A4_WIDTH, A4_HEIGHT);
        // MM is points per millimetre, so the sheet is 210 by 297 MM with margins of 25, 30 and 45
        // MM. 453.888 is A4_WIDTH minus two MARGINs.
        setImageableArea(MARGIN, TOP_MARGIN, 453.888, 629.7696);
    }
}
