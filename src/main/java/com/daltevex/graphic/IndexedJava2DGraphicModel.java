/*
 * Draws into a TYPE_BYTE_INDEXED BufferedImage through one Graphics2D kept for the model's
 * lifetime, counting y from the top. The image uses the palette that BufferedImage supplies for
 * that type, so each color drawn is stored as its closest palette entry. colormapModel only serves
 * to turn an index into a color in clearImage(int). newPixels tells the component that a full
 * frame is ready.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * Java 2D color model.
 */
public final class IndexedJava2DGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final ColormapModel colormapModel;
    private final BufferedImage memoryImage;
    private final Graphics2D g;
    private final Component component;

    public IndexedJava2DGraphicModel(final Component component, final int[] r, final int[] g, final int[] b, final int[] a, final int width, final int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public IndexedJava2DGraphicModel(final Component component, final ColormapModel colormapModel, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;
        memoryImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
        // No composite is set, so Graphics2D keeps its default source-over rule at full opacity.
        g = memoryImage.createGraphics();
    }

    public void drawPoint(final int x, final int y, final ColorModel colorModel) {
        // Writes directly without range checks, and setRGB may throw for coordinates outside the
        // image.
        memoryImage.setRGB(x, y, colorModel.getRGB());
    }

    public void drawHorizontalLine(final int x1, final int x2, final int y, final ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.drawLine(x1, y, x2, y);
    }

    public void drawRect(final int x1, final int y1, final int x2, final int y2, final ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // drawRect outlines one pixel further each way than fillRect fills with the same corners:
        // corners (0, 0) and (10, 10) give an outline through column 10 but a fill through column
        // 9.
        g.drawRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void fillRect(final int x1, final int y1, final int x2, final int y2, final ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void drawBitmap(final byte[] bit_map, final int bit_map_width, final int bit_map_height, final int x, final int y) {
    }

    public void clearImage(int color) {
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(ColorModel color) {
        g.setColor(color.getColor());
        // Covers the whole image using the default composite.
        g.fillRect(0, 0, width, height);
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
        // Reports a full-area frame update to the component, which a standard Component answers
        // with a repaint.
        component.imageUpdate(getImage(), ImageObserver.FRAMEBITS, 0, 0, width, height);
    }

    public void dispose() {
        memoryImage.flush();
    }
}
