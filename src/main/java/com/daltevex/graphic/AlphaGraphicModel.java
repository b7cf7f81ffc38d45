/*
 * Keeps an off-screen ARGB picture in an int array that backs an animated MemoryImageSource, and
 * creates the displayed Image once from the given component. Every drawing and reading method
 * counts y from the bottom, so point row y is stored at buffer row height - 1 - y. A parallel
 * array keeps the full alpha of each pixel. In the image itself, drawPoint and clearImage reduce
 * alpha to fully opaque or fully transparent by comparing it with alphaThreshold, and drawPoint2
 * always writes opaque pixels. Changes show only after newPixels.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;
import com.daltevex.helper.ColorHelper;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Direct color model.
 * Note: Image is inverted
 */
public final class AlphaGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    /**
     * Pixel array shared with memoryImageSource; writes become visible on the next newPixels.
     */
    private final int[] intBuffer;
    /**
     * Holds the alpha of each pixel, which getAlpha reads back, because intBuffer keeps only 0 or
     * 0xFF in its top byte.
     */
    private final int[] alphaBuffer;
    private final ColormapModel colormapModel;
    private final MemoryImageSource memoryImageSource;
    private final Image memoryImage;
    private final ColorModel cm;
    private final int alphaThreshold;

    public AlphaGraphicModel(final Component component, final int[] r, final int[] g, final int[] b, final int[] a, final int width, final int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public AlphaGraphicModel(final Component component, final ColormapModel colormapModel, final int width, final int height) {
        // A threshold of 0 makes every pixel whose alpha is 0 or more opaque.
        this(component, colormapModel, 0, width, height);
    }


    public AlphaGraphicModel(final Component component, final ColormapModel colormapModel, final int alphaThreshold, final int width, final int height) {
        this.width = width;
        this.height = height;
        this.alphaThreshold = alphaThreshold;
        this.colormapModel = colormapModel;
        intBuffer = new int[width * height];
        alphaBuffer = new int[width * height];
        for (int i = 0; i < alphaBuffer.length; i++) {
            alphaBuffer[i] = 0;
        }

        // The default ARGB model matches the 0xAARRGGBB layout written into intBuffer and decodes
        // it in the getters.
        cm = ColorModel.getRGBdefault();
        memoryImageSource = new MemoryImageSource(width, height, cm, intBuffer, 0, width);
        // Animated mode keeps image consumers attached so that newPixels can resend the changed
        // array.
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public void drawPoint(final int x, final int y, final com.daltevex.color.ColorModel color) {
        if (x < 0) {
            return;
        }
        // Points outside the image are rejected, so x = width - 1 and y = height - 1 are drawn.
        if (x >= width) {
            return;
        }
        if (y < 0) {
            return;
        }
        if (y >= height) {
            return;
        }

        final int as = color.getAlpha();
        final int rs = color.getRed();
        final int gs = color.getGreen();
        final int bs = color.getBlue();

        // Index example: with width 4 and height 3, point (1, 0) reads element (3 - 1 - 0) * 4 + 1
        // = 9, in the last stored row.
        final int d = intBuffer[(height - 1 - y) * width + x];
        final int ad = alphaBuffer[(height - 1 - y) * width + x];
        final int rd = ((d >> 16) & 0xFF);
        final int gd = ((d >> 8) & 0xFF);
        final int bd = (d & 0xFF);

        // The stored alpha and the source alpha, weighted by the source alpha, go through
        // ColorHelper.intPrelerp, the same call that combines each color channel below.
        final int alpha = ColorHelper.intPrelerp(ad, as, as);

        // The top byte is all or nothing: with threshold 128, an alpha of 127 stores 0x00 and 128
        // stores 0xFF, while the full value goes to alphaBuffer.
        intBuffer[(height - 1 - y) * width + x] = ((alpha >= alphaThreshold) ? 0xFF : 0) << 24 | ColorHelper.intPrelerp(rd, rs, as) << 16 | ColorHelper.intPrelerp(gd, gs, as) << 8 | ColorHelper.intPrelerp(bd, bs, as);
        alphaBuffer[(height - 1 - y) * width + x] = alpha;

    }


    /**
     * Blends a colormap entry chosen by index. The source channels are first scaled by the source
     * alpha through ColorHelper.intMult, and the written pixel always has alpha 0xFF.
     */
    public void drawPoint2(final int x, final int y, final int color) {
        if (x < 0) {
            return;
        }
        if (x >= width) {
            return;
        }
        if (y < 0) {
            return;
        }
        if (y >= height) {
            return;
        }

        // Bx + (1-Aa) Ax

        int d = intBuffer[(height - 1 - y) * width + x];
        int s = colormapModel.getColorModel(color).getRGBA();

        final int as = cm.getAlpha(s); // Aa
        final int rs = ColorHelper.intMult(as, cm.getRed(s)); // Ra
        final int gs = ColorHelper.intMult(as, cm.getGreen(s)); // Ga
        final int bs = ColorHelper.intMult(as, cm.getBlue(s)); // Ba
        final int rd = cm.getRed(d); // Rx
        final int gd = cm.getGreen(d); // Gx
        final int bd = cm.getBlue(d); // Bx
        final int ad = alphaBuffer[(height - 1 - y) * width + x]; // Ax
        // 1-Aa Ax + As
        int alpha = (255 - cm.getAlpha(s)) * ad + cm.getAlpha(s);
        // (Rx + Ra) - Rx * Aa
        int red = rd + rs - ColorHelper.intMult(as, rd);
        int green = gd + gs - ColorHelper.intMult(as, gd);
        int blue = bd + bs - ColorHelper.intMult(as, bd);

        int rp = red;
        int gp = green;
        int bp = blue;


        intBuffer[(height - 1 - y) * width + x] = (bp) | (gp) << 8 | (rp) << 16 | 0xff000000;
        alphaBuffer[(height - 1 - y) * width + x] = alpha;
    }

    /**
     * There are no bounds checks, so the bitmap must fit inside the image. Row i goes to buffer
     * row height - 1 - (y + i), and each byte is stored as a signed int pixel value.
     */
    public void drawBitmap(final byte[] bit_map, final int bit_map_width, final int bit_map_height, final int x, final int y) {
        for (int i = 0; i < bit_map_height; i++) {
            final int src = i * bit_map_width;
            final int dst = (height - 1 - (y + i)) * width + x;
            for (int j = 0; j < bit_map_width; j++) {
                intBuffer[dst + j] = bit_map[src + j];
            }
        }
    }

    public void clearImage(int color) {
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(com.daltevex.color.ColorModel color) {
        // Fills by doubling copies from element 0: for 10 pixels it copies 1, 2 and 4 elements to
        // indexes 1, 2 and 4, then the last 2 to index 8. The buffer needs at least one pixel.
        int cleared = 1;
        int index = 1;
        int size = intBuffer.length - 1;
        // The clear color's opacity follows the same threshold rule as drawPoint; alphaBuffer is
        // left unchanged.
        intBuffer[0] = (((color.getAlpha() >= alphaThreshold) ? 0xFF : 0) << 24) | (color.getRGB() & 0xFFFFFF);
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

    public int getRed(final int x, final int y) {
        return (cm.getRed(intBuffer[(height - 1 - y) * width + x]));
    }

    public int getGreen(final int x, final int y) {
        return (cm.getGreen(intBuffer[(height - 1 - y) * width + x]));
    }

    public int getBlue(final int x, final int y) {
        return (cm.getBlue(intBuffer[(height - 1 - y) * width + x]));
    }

    public int getAlpha(final int x, final int y) {
        return (alphaBuffer[(height - 1 - y) * width + x]);
    }


    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public Image getImage() {
        return memoryImage;
    }

    public void newPixels() {
        memoryImageSource.newPixels();
    }

    public void dispose() {
        memoryImage.flush();
    }
}
