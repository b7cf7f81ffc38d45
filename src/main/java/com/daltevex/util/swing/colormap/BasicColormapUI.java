/*
 * Paints a horizontal color bar for a ColormapView. A text row shows the formatted minimum at the
 * left and the maximum at the right. Below it, a strip is filled one pixel column at a time with
 * the color map's color for the value that column stands for. installUI takes colors and font from
 * the Label defaults, and the preferred and maximum heights are 24 pixels plus one text line.
 * Nothing is drawn when the view has no color map.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.ColorMap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;

/**
 * Basic color map UI.
 *
 */
public class BasicColormapUI extends ColormapUI {

    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g;

        ColormapView view = (ColormapView) c;

        if (view.getColorMap() != null) {

            Format format = view.getFormat();
            if (format == null) {
                // Without a view format, a default locale number format is used.
                format = NumberFormat.getInstance();
            }

            String min = format.format(view.getMin());
            String max = format.format(view.getMax());

            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            FontMetrics fm = c.getFontMetrics(c.getFont());
            int maxWidth = fm.stringWidth(max);

            // Both labels share the baseline leading plus ascent. The maximum is right-aligned by
            // subtracting its measured width from the view width.
            g.drawString(min, 0, fm.getLeading() + fm.getAscent());
            g.drawString(max, view.getWidth() - maxWidth, fm.getLeading() + fm.getAscent());

            int y = fm.getHeight();

            ColorMap colorMap = view.getColorMap();
            if (colorMap != null) {
                Dimension size = view.getSize();
                double width = size.width;
                double range = view.getMax() - view.getMin();
                // When min equals max, the whole strip takes the single color the map returns for
                // a null value.
                if (range == 0) {
                    Color color = (Color) colorMap.getColor(null).getNativeColor();
                    g.setColor(color);
                    g.fillRect(0, y, size.width, size.height - y);
                } else {
                    for (int i = 0; i < width; i++) {
                        // Maps columns linearly so that column 0 gets min and column width - 1
                        // gets max. For example, with min 0, max 10 and width 11, column 5 gives 0
                        // + 10 * 5 / 10 = 5.
                        double v = view.getMin() + range * i / (width - 1);
                        Color color = (Color) colorMap.getColor(v).getNativeColor();
                        g.setColor(color);
                        g.fillRect(i, y, 1, size.height - y);
                    }
                }
            }
        }
    }

    public void installUI(JComponent c) {
        LookAndFeel.installColorsAndFont(c, "Label.background", "Label.foreground", "Label.font");
    }

    public Dimension getPreferredSize(JComponent c) {
        FontMetrics fm = c.getFontMetrics(c.getFont());
        return new Dimension(-1, 24 + fm.getHeight());
    }

    public Dimension getMaximumSize(JComponent c) {
        FontMetrics fm = c.getFontMetrics(c.getFont());
        return new Dimension(Integer.MAX_VALUE, 24 + fm.getHeight());
    }
}
