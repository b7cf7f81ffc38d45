/*
 * Draws into an in-memory TYPE_INT_RGB image. Points are written pixel by pixel with setRGB, and
 * lines, rectangles and clears go through a single Graphics2D created in the constructor. The
 * colormap turns an index into a color for the int overload of clearImage. Nothing is pushed to
 * the screen while drawing; newPixels reports the finished image to the component through
 * imageUpdate.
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

public final class Java2DGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;
    private final ColormapModel colormapModel;

    private final BufferedImage memoryImage;
    private final Graphics2D g;
    private final Component component;

    public Java2DGraphicModel(Component component, int r[], int g[], int b[], int a[], int width, int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public Java2DGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this.width = width;
        this.height = height;

        this.component = component;

        this.colormapModel = colormapModel;

        // TYPE_INT_RGB has no alpha channel, so the top byte of any value stored here is not kept.
        memoryImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        this.g = memoryImage.createGraphics();
    }

    public void drawPoint(int x, int y, ColorModel colorModel) {
        // There is no bounds check and no vertical flip here, so y 0 is the image's top row.
        memoryImage.setRGB(x, y, colorModel.getRGB());
    }

    public void drawHorizontalLine(int x1, int x2, int y, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.drawLine(x1, y, x2, y);
    }

    public void drawRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // The corner pair becomes a width and height for drawRect, which outlines width + 1
        // pixels: with x1 2 and x2 5, the width is 3 and columns 2 to 5 are drawn.
        g.drawRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void fillRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // fillRect covers exactly width pixels, so with x1 2 and x2 5 only columns 2 to 4 are
        // filled, one less than the outline.
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        // Bitmaps are ignored by this model
    }

    public void clearImage(int color) {
        // The int is treated as a colormap index and looked up before the fill.
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(ColorModel color) {
        g.setColor(color.getColor());
        g.fillRect(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(int x, int y) {

        return 0;
    }

    public int getGreen(int x, int y) {

        return 0;
    }

    public int getBlue(int x, int y) {

        return 0;
    }

    public int getAlpha(int x, int y) {

        return 0;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public Image getImage() {
        return memoryImage;
    }

    /**
     * ALLBITS with the full width and height tells the component the whole image is complete. The
     * return value of imageUpdate is ignored.
     */
    public synchronized void newPixels() {
        component.imageUpdate(getImage(), ImageObserver.ALLBITS, 0, 0, width, height);
  }

  public void dispose() {
      // Only the image's cached resources are released; all fields stay set.
      memoryImage.flush();
  }
}
