/*
 * A java.awt.print Paper preset to an A4 size in points, with a fixed imageable area inset by
 * fixed margins.
 */
package com.daltevex.util.swing.print;

import java.awt.print.Paper;

public final class A4Paper extends Paper {

    public A4Paper() {
        super();
        setSize(595.728, 842.5296);
        setImageableArea(70.91999999999999, 85.104, 453.888, 629.7696);
    }
}
