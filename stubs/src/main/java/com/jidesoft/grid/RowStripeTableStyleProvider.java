/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Color;

/** Gives the rows of a table the given background colours in turn. */
public class RowStripeTableStyleProvider {
    private final Color[] colors;

    public RowStripeTableStyleProvider(Color[] colors) {
        this.colors = colors.clone();
    }

    public Color getBackgroundAt(int row) {
        return colors.length == 0 ? null : colors[Math.floorMod(row, colors.length)];
    }
}
