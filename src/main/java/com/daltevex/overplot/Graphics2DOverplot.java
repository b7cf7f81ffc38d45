/*
 * Draws every object of the visual layer onto a fresh antialiased ARGB image in prepare, and
 * paints that image in render. With an override colour set, the drawings' setColor calls are
 * ignored and every shape is filled in that colour; without one, each drawing's own colour
 * applies, starting from black. Render blends the image onto the target at the stored opacity.
 */
package com.daltevex.overplot;

import com.daltevex.igraphics.CPColor;
import com.daltevex.visual.VisualLayer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Draws the objects with Java2D. With a colour, every object is drawn in it instead of its own;
 * the image is painted with the given opacity.
 */
public class Graphics2DOverplot<O> implements Overplot {

    private final VisualLayer<O> visualLayer;
    private final Drawing<O> drawing;
    private final Color color;
    private final float alpha;
    private BufferedImage image;

    public Graphics2DOverplot(final VisualLayer<O> visualLayer, final Drawing<O> drawing) {
        this(visualLayer, drawing, null, 1f);
    }

    public Graphics2DOverplot(final VisualLayer<O> visualLayer, final Drawing<O> drawing, final CPColor color, final float alpha) {
        this.visualLayer = visualLayer;
        this.drawing = drawing;
        // Copies all four channels, alpha included, into an AWT colour.
        this.color = color == null ? null : new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
        this.alpha = alpha;
    }

    public void prepare(final int width, final int height) {
        final BufferedImage prepared = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g2 = prepared.createGraphics();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(color == null ? Color.black : color);
            final Graphics g = new Graphics() {
                public void setColor(final Color c) {
                    if (color == null) {
                        g2.setColor(c);
                    }
                }

                public void fillCircle(final Rectangle r) {
                    g2.fillOval(r.x, r.y, r.width, r.height);
                }
            };
            for (O object : visualLayer) {
                drawing.draw(g, object);
            }
        } finally {
            g2.dispose();
        }
        // Assigned only after all objects are drawn, so an exception while drawing leaves the
        // previous image in place.
        image = prepared;
    }

    public void render(final Graphics2D g) {
        if (image != null) {
            // Sets the composite on a copy, so the caller's graphics keeps its own composite after
            // rendering.
            final Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                g2.drawImage(image, 0, 0, null);
            } finally {
                g2.dispose();
            }
        }
    }
}
