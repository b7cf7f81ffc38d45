/*
 * Draws every object of the visual layer into an averaging layer sized to the plot, copies the
 * result into an ARGB image and paints that image at the origin. The drawings' calls go through
 * the same adapter the density overplot uses, so a filled circle marks the layer's pixels inside
 * it.
 */
package com.daltevex.overplot;

import com.daltevex.crossplatform.swing.SwingCanvas;
import com.daltevex.visual.VisualLayer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Gives each covered pixel the average of the colours of the objects that cover it (the averaging
 * layer of the canvas).
 */
public class AveragingOverplot<O> implements Overplot {

    private final VisualLayer<O> visualLayer;
    private final Drawing<O> drawing;
    private BufferedImage image;

    public AveragingOverplot(final VisualLayer<O> visualLayer, final Drawing<O> drawing) {
        this.visualLayer = visualLayer;
        this.drawing = drawing;
    }

    public void prepare(final int width, final int height) {
        // Each side is at least one pixel, so a zero or negative plot size still gives a layer.
        final SwingCanvas.AveragingLayer averaging = new SwingCanvas.AveragingLayer(Math.max(1, width), Math.max(1, height));
        final Graphics g = DensityOverplot.graphics(averaging.graphics());
        for (O object : visualLayer) {
            drawing.draw(g, object);
        }
        final BufferedImage prepared = new BufferedImage(averaging.getWidth(), averaging.getHeight(), BufferedImage.TYPE_INT_ARGB);
        averaging.paint(prepared);
        image = prepared;
    }

    public void render(final Graphics2D g) {
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }
}
