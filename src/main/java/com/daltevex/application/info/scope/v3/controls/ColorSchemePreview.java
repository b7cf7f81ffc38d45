/*
 * Paints count bands left to right inside a one-pixel margin, each filled with the scheme's color
 * at that index, at a preferred size of 100 by 16.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.color.ColorModelSet;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Shows a color scheme as a strip of its colors, one band per color, for the scheme list.
 */
final class ColorSchemePreview extends JComponent {
    final ColorSchemeRenderer owner;
    private final ColorModelSet scheme;

    ColorSchemePreview(ColorSchemeRenderer owner, ColorModelSet scheme) {
        this.owner = owner;
        this.scheme = scheme;
        setPreferredSize(new Dimension(100, 16));
    }

    @Override
    protected void paintComponent(Graphics g) {
        int count = scheme.getCount();
        int width = getWidth() - 2;
        int height = getHeight() - 2;
        for (int i = 0; i < count; i++) {
            // Each edge is computed from i instead of by adding a fixed width, so bands meet with
            // no gap. For example, a width of 98 with 3 colors gives edges 1, 33, 66 and 99, so
            // the bands are 32, 33 and 33 wide. A count of 0 draws nothing.
            int x0 = 1 + i * width / count;
            int x1 = 1 + (i + 1) * width / count;
            g.setColor(scheme.getColor(i));
            g.fillRect(x0, 1, x1 - x0, height);
        }
    }
}
