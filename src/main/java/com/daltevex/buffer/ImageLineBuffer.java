/*
 * Keeps an ARGB pixel array of width times height as the drawing surface, plus a BufferedImage of
 * the same size that changes only when update copies the whole array into it. drawLine writes into
 * the array, clipped to the buffer, and update or refresh publishes the result. Drawing, updating
 * and disposing are synchronized, so a copy never sees a half-drawn run. After dispose, both are
 * dropped and drawing and updating do nothing.
 */
package com.daltevex.buffer;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * A line buffer over an image of the given size, filled with the background colour until drawn
 * on.
 */
public class ImageLineBuffer implements LineBuffer {
    private final ColorScale colorScale;
    private final int width;
    private final int height;
    private int[] pixels;
    private BufferedImage image;

    public ImageLineBuffer(Component owner, ColorScale colorScale, int width, int height, ColorModel background) {
        this(owner, colorScale, width, height, background.getColor());
    }

    protected ImageLineBuffer(Component owner, ColorScale colorScale, int width, int height, Color background) {
        this.colorScale = colorScale;
        this.width = width;
        this.height = height;
        // Pixels are stored row-major, with (x, y) at y * width + x; with width 100, pixel (3, 2)
        // is at index 203.
        pixels = new int[width * height];
        Arrays.fill(pixels, background.getRGB());
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // Copies the background into the image, so getImage shows it before anything is drawn.
        update();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ColorScale getColorScale() {
        return colorScale;
    }

    public void drawLine(int x1, int x2, int y, int colorIndex) {
        drawLine(x1, x2, y, colorScale.getColor(colorIndex));
    }

    public synchronized void drawLine(int x1, int x2, int y, Color color) {
        if (pixels != null && y >= 0 && y < height) {
            // The endpoints may come in either order and are clipped to the row; with width 5, x1
            // = 8 and x2 = -3 fill pixels 0 to 4. A row outside 0 to height - 1 is ignored.
            int from = Math.max(0, Math.min(x1, x2));
            int to = Math.min(width - 1, Math.max(x1, x2));
            for (int x = from; x <= to; x++) {
                pixels[y * width + x] = color.getRGB();
            }
        }
    }

    public synchronized void update() {
        if (image != null) {
            image.setRGB(0, 0, width, height, pixels, 0, width);
        }
    }

    public void refresh() {
        update();
    }

    public Image getImage() {
        return image;
    }

    public synchronized void dispose() {
        if (image != null) {
            image.flush();
        }
        image = null;
        pixels = null;
    }
}
