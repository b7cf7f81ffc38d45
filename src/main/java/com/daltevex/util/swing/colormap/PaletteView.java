/*
 * Draws a palette as a horizontal colour strip and repaints it whenever the palette reports a
 * change. setPalette moves the change listener from the old palette to the new one, so only the
 * current palette triggers repaints. paintComponent fills the area inside the border, either with
 * sampled ramp slices or with one slice per palette colour.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.palette.Palette;
import com.daltevex.palette.PaletteEvent;
import com.daltevex.palette.PaletteListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class PaletteView extends JComponent {

    public static enum Type {
        Ramps,
        Bands
    }

    private Type type = Type.Ramps;
    private Palette palette;
    protected final Border defaultBorder = BorderFactory.createEmptyBorder(1, 0, 1, 0);
    private PaletteListener listener = new PaletteListener() {
        public void paletteChanged(PaletteEvent event) {
            repaint();
        }
    };

    public PaletteView() {
        setBorder(defaultBorder);
        setPreferredSize(new Dimension(-1, 24));
    }

    public PaletteView(Palette palette) {
        this();
        setPalette(palette);
    }

    public void setPalette(Palette palette) {
        // The identity check keeps the listener from being added twice to the same palette.
        if (this.palette != palette) {
            if (this.palette != null) {
                this.palette.removePaletteListener(listener);
            }

            this.palette = palette;

            if (this.palette != null) {
                this.palette.addPaletteListener(listener);
            }

            repaint();
        }
    }

    protected void paintComponent(Graphics g) {
        // The background is filled only when opaque, so a transparent view lets its parent show
        // through.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(getForeground());
        }

        if (palette != null) {
            Dimension size = getSize();
            Insets insets = getInsets();

            double width = size.width - insets.left - insets.right;

            switch (type) {
            case Ramps:
                // Slice i samples fraction i/255, so the first slice gets 0.0 and the last gets
                // 1.0. At a width of 512, slice i spans x = 2i to 2i+2.
                int colorCount = 256;
                for (int i = 0; i < colorCount; i++) {
                    Color color = (Color) palette.getColor((double) i / (double) (colorCount - 1)).getNativeColor();

                    int x1 = insets.left + (int) (width * i / colorCount);
                    int x2 = insets.left + (int) (width * (i + 1) / colorCount);

                    g.setColor(color);
                    // The extra pixel overlaps the next slice, so truncation in the x bounds
                    // leaves no gaps.
                    g.fillRect(x1, insets.top, x2 - x1 + 1, size.height - insets.top - insets.bottom);
                }
                break;
            case Bands:
                // Each colour index gets an equal share of the width.
                for (int i = 0; i < palette.getColorCount(); i++) {
                    Color color = (Color) palette.getColor(i).getNativeColor();

                    int x1 = insets.left + (int) (width * i / palette.getColorCount());
                    int x2 = insets.left + (int) (width * (i + 1) / palette.getColorCount());

                    g.setColor(color);
                    g.fillRect(x1, insets.top, x2 - x1 + 1, size.height - insets.top - insets.bottom);
                }
                break;
            }
        }
    }
}
