/*
 * Keeps an ARGB picture in an int array that backs an animated MemoryImageSource, and creates the
 * displayed Image from the given component. drawPoint and the color getters index row y directly,
 * while drawBitmap places rows from the bottom at height - 1 - y. drawPoint stores the color's
 * RGBA value as given, cleared pixels get alpha 0xFF, and getAlpha always reports 255. Changes
 * appear after newPixels.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Direct color model.
 * Note: Image is inverted
 */
public final class InvertedOpaqueGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final int[] intBuffer;
    private final ColormapModel colormapModel;
    private final MemoryImageSource memoryImageSource;
    private final Image memoryImage;
    private final ColorModel cm;

    public InvertedOpaqueGraphicModel(final Component component, final int[] r, final int[] g, final int[] b, final int[] a, final int width, final int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public InvertedOpaqueGraphicModel(final Component component, final ColormapModel colormapModel, final int width, final int height) {
        this(component, colormapModel, 0, width, height);
    }

    public InvertedOpaqueGraphicModel(final Component component, final ColormapModel colormapModel, final int alphaThreshold, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.colormapModel = colormapModel;
        intBuffer = new int[width * height];

        // The default ARGB model reads intBuffer as 0xAARRGGBB, both for display and in the
        // getters.
        cm = ColorModel.getRGBdefault();
        memoryImageSource = new MemoryImageSource(width, height, cm, intBuffer, 0, width);
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public void drawPoint(final int x, final int y, final com.daltevex.color.ColorModel color) {
        // The full width and height are drawable, including the last row and column.
        if (x >= 0 && x < width && y >= 0 && y < height) {
            // Point (2, 1) in a 4-wide image is element 1 * 4 + 2 = 6.
            intBuffer[y * width + x] = color.getRGBA();
        }
    }

    public void drawBitmap(final byte[] bit_map, final int bit_map_width, final int bit_map_height, final int x, final int y) {
        // There is no clipping. Bitmap row i goes to buffer row height - 1 - (y + i), and each
        // byte is stored as a signed int value.
        for (int i = 0; i < bit_map_height; i++) {
            final int src = i * bit_map_width;
            final int dst = (height - 1 - (y + i)) * width + x;
            for (int j = 0; j < bit_map_width; j++) {
                intBuffer[dst + j] = bit_map[src + j];
            }
        }
    }

    public void clearImage(com.daltevex.color.ColorModel color) {
        int cleared = 1;
        int index = 1;
        int size = intBuffer.length - 1;
        // & binds tighter than |, so the low 24 color bits are kept and the top byte is forced to
        // 0xFF, which makes every cleared pixel opaque.
        intBuffer[0] = 0xff << 24 | color.getRGB() & 0xFFFFFF;
        // Doubling fill: the loop copies 1, 2, 4 and more elements from the start, and the last
        // arraycopy copies the remainder. Element 0 is written first, so the buffer needs at least
        // one pixel.
        while (cleared < size) {
            System.arraycopy(intBuffer, 0, intBuffer, index, cleared);
            size -= cleared;
            index += cleared;
            cleared <<= 1;
        }
        System.arraycopy(intBuffer, 0, intBuffer, index, size);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Image getImage() {
        return memoryImage;
    }

    public int getRed(final int x, final int y) {
        return (cm.getRed(intBuffer[y * width + x]));
    }

    public int getGreen(final int x, final int y) {
        return (cm.getGreen(intBuffer[y * width + x]));
    }

    public int getBlue(final int x, final int y) {
        return (cm.getBlue(intBuffer[y * width + x]));
    }

    public int getAlpha(final int x, final int y) {
        return (255);
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public void newPixels() {
        memoryImageSource.newPixels();
    }

    public void dispose() {
        memoryImage.flush();
    }
}
