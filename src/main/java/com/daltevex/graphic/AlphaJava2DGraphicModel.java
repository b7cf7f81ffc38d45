/*
 * Draws into a TYPE_INT_ARGB BufferedImage and counts y from the top, as Java 2D does. Lines and
 * rectangles go through one Graphics2D kept for the model's lifetime, whose composite blends each
 * new color over the old one at half opacity. drawPoint writes a pixel directly with setRGB and
 * skips that composite. newPixels tells the component that a full new frame is ready.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * Java 2D color model.
 */
public final class AlphaJava2DGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final ColormapModel colormapModel;
    private final BufferedImage memoryImage;
    private final Graphics2D g;
    private final Component component;

    public AlphaJava2DGraphicModel(final Component component, final int[] r, final int[] g, final int[] b, final int[] a, final int width, final int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public AlphaJava2DGraphicModel(final Component component, final ColormapModel colormapModel, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;
        memoryImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = memoryImage.createGraphics();
        // SRC_OVER at 0.5 mixes every line and rectangle half-and-half with what is already there;
        // clearImage swaps this composite out for the duration of the fill.
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
    }

    public void drawPoint(final int x, final int y, final ColorModel colorModel) {
        // There is no range check here, and BufferedImage.setRGB may throw for coordinates outside
        // the image.
        memoryImage.setRGB(x, y, colorModel.getRGB());
    }

    public void drawHorizontalLine(final int x1, final int x2, final int y, final ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.drawLine(x1, y, x2, y);
    }

    public void drawRect(final int x1, final int y1, final int x2, final int y2, final ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // Graphics.drawRect outlines width + 1 by height + 1 pixels, so corners (0, 0) and (10,
        // 10) give an outline through column 10, while fillRect with the same corners fills
        // through column 9.
        g.drawRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void fillRect(final int x1, final int y1, final int x2, final int y2, final ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void drawBitmap(final byte[] bit_map, final int bit_map_width, final int bit_map_height, final int x, final int y) {
    }

    /**
     * Looks the index up in the colormap and clears with that color.
     */
    public void clearImage(int color) {
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(ColorModel color) {
        g.setColor(color.getColor());
        // The clear uses the source composite so it replaces the previous content rather than
        // blending with it; the half-opacity composite is restored afterwards.
        final Composite previous = g.getComposite();
        g.setComposite(AlphaComposite.Src);
        g.fillRect(0, 0, width, height);
        g.setComposite(previous);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(final int x, final int y) {
        return 0;
    }

    public int getGreen(final int x, final int y) {
        return 0;
    }

    public int getBlue(final int x, final int y) {
        return 0;
    }

    public int getAlpha(final int x, final int y) {
        return 0;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public Image getImage() {
        return memoryImage;
    }

    public synchronized void newPixels() {
        // FRAMEBITS over the whole area reports a complete frame, and a standard Component
        // responds by repainting; the call is synchronized on this model.
        component.imageUpdate(getImage(), ImageObserver.FRAMEBITS, 0, 0, width, height);
    }

    public void dispose() {
        memoryImage.flush();
    }
}
