/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Color;

/** The row stripes as a cell style: every cell of a row gets that row's colour. */
public class RowStripeCellStyleProvider extends RowStripeTableStyleProvider {
    public RowStripeCellStyleProvider(Color[] colors) {
        super(colors);
    }
}
