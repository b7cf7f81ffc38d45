package com.daltevex.color;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Paints a {@link ColorScale}.
 * <p/>
 * Contains an additional slot on each side for values that go beyond the color scale.
 */
public class ColorScaleBar extends JComponent {
    private ColorScale scale;


    public ColorScaleBar(final ColorScale scale) {
        this.scale = scale;

    }

    @Override
    protected void paintComponent(final Graphics g) {
        // With no scale set, nothing is painted.
        if (scale != null) {
            final Dimension size = getSize();

            // The bands run along the width, so the width is the length being split.
            final double height = size.width;
            // Runs from -1 to size() so the two out-of-range slots are painted as well. They take
            // the clamped first and last colors.
            for (int i = -1; i <= scale.size(); i++) {
                final Color color = scale.getColor(i);
                // The width is split into size() + 2 equal slots. With width 120 and size 4, each
                // slot is 20 px, and i = -1 covers x 0..20. Both edges use the same formula, so
                // neighbouring bands meet with no gaps.
                int y1 = (int) (height * (i + 1) / (scale.size() + 2));
                int y2 = (int) (height * (i + 2) / (scale.size() + 2));

                g.setColor(color);
                g.fillRect(y1, 0, y2 - y1, size.height);
            }
        }
    }
}
