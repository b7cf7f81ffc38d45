package com.daltevex.overplot;

import com.daltevex.crossplatform.swing.SwingCanvas;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.overplot.pressure.Pressure;
import com.daltevex.palette.FixedPalette;
import com.daltevex.visual.VisualLayer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Counts per pixel how many objects cover it (the density layer of the canvas), weighs the counts
 * with a pressure and colours each covered pixel with the palette colour at its weighed count.
 * The colours the drawings set are ignored.
 */
public class DensityOverplot<O> implements Overplot {

    /**
     * Gives the palette at drawing time, so a changed colour theme is taken at the next prepare.
     */
    public interface PaletteProvider {

        FixedPalette getPalette();
    }

    private final VisualLayer<O> visualLayer;
    private final Drawing<O> drawing;
    private final Pressure pressure;
    private final PaletteProvider paletteProvider;
    private BufferedImage image;

    /**
     * With no positive size, nothing renders until prepare is called.
     */
    public DensityOverplot(final VisualLayer<O> visualLayer, final Drawing<O> drawing, final int width, final int height, final Pressure pressure, final PaletteProvider paletteProvider) {
        this.visualLayer = visualLayer;
        this.drawing = drawing;
        this.pressure = pressure;
        this.paletteProvider = paletteProvider;
        if (width > 0 && height > 0) {
            prepare(width, height);
        }
    }

    public void prepare(final int width, final int height) {
        // At least 1 by 1, since a BufferedImage cannot have a size of zero or less.
        final SwingCanvas.DensityLayer density = new SwingCanvas.DensityLayer(Math.max(1, width), Math.max(1, height));
        final Graphics g = graphics(density.graphics());
        for (O object : visualLayer) {
            drawing.draw(g, object);
        }
        final BufferedImage prepared = new BufferedImage(density.getWidth(), density.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // The palette is fetched on each prepare, so a changed theme shows on the next one.
        density.paint(prepared, pressure, paletteProvider.getPalette());
        image = prepared;
    }

    public void render(final Graphics2D g) {
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }

    /**
     * The drawings' calls on a layer's graphics: a circle fills the layer's pixels inside it.
     */
    static Graphics graphics(final IGraphics layer) {
        return new Graphics() {
            public void setColor(final Color color) {
                // Passed on for the interface's sake; density counts ignore colour.
                layer.setColor(color == null ? null : new com.daltevex.igraphics.swing.SwingColor(color));
            }

            public void fillCircle(final Rectangle r) {
                // The integer rectangle maps one to one onto the layer's double coordinates.
                layer.fillCircle(new Rectangle2D.Double(r.x, r.y, r.width, r.height));
            }
        };
    }
}
