/*
 * Keeps an 8-bit palette picture in which one byte per pixel holds a colormap index. An
 * IndexColorModel built from the same colors turns those bytes into the displayed Image through an
 * animated MemoryImageSource. Rows are stored bottom-up, so point row y lives at buffer row height
 * - 1 - y in every drawing and reading method. Colors are read back by looking the stored index up
 * in colormapModel, and changes appear after newPixels.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Indexed color model.
 */
public final class IndexedGraphicModel extends AbstractGraphicModel {
    private final int height;
    private final int width;
    private final byte[] byteBuffer;
    private final MemoryImageSource memoryImageSource;
    private Image memoryImage;
    private final Component component;
    private final ColormapModel colormapModel;

    public IndexedGraphicModel(final Component component, final byte[] r, final byte[] g, final byte[] b, final int width, final int height) {
        this.width = width;
        this.height = height;
        byteBuffer = new byte[width * height];
        this.component = component;
        colormapModel = new SimpleColormapModel(r, g, b);

        // The palette has r.length entries, and the last argument makes palette index 0 fully
        // transparent.
        IndexColorModel icm = new IndexColorModel(8, r.length, r, g, b, 0);
        memoryImageSource = new MemoryImageSource(width, height, icm, byteBuffer, 0, width);
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public IndexedGraphicModel(final Component component, final byte[] r, final byte[] g, final byte[] b, final byte[] a, final int width, final int height) {
        this.width = width;
        this.height = height;
        byteBuffer = new byte[width * height];
        this.component = component;

        colormapModel = new SimpleColormapModel(r, g, b, a);

        // Here transparency comes from the a array for each entry, rather than from a single
        // transparent index.
        IndexColorModel icm = new IndexColorModel(8, r.length, r, g, b, a);
        memoryImageSource = new MemoryImageSource(width, height, icm, byteBuffer, 0, width);
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public IndexedGraphicModel(final Component component, final ColormapModel colormapModel, final int width, final int height) {
        this.width = width;
        this.height = height;
        byteBuffer = new byte[width * height];
        this.component = component;
        this.colormapModel = colormapModel;

        byte[] r = new byte[colormapModel.getColorCount()];
        byte[] g = new byte[colormapModel.getColorCount()];
        byte[] b = new byte[colormapModel.getColorCount()];
        byte[] a = new byte[colormapModel.getColorCount()];

        // Copies each colormap entry into the byte arrays. The cast keeps the low 8 bits, so a
        // channel of 200 becomes the byte -56, which IndexColorModel reads back as 200.
        for (int i = 0; i < colormapModel.getColorCount(); i++) {
            r[i] = (byte) colormapModel.getColorModel(i).getRed();
            g[i] = (byte) colormapModel.getColorModel(i).getGreen();
            b[i] = (byte) colormapModel.getColorModel(i).getBlue();
            a[i] = (byte) colormapModel.getColorModel(i).getAlpha();
        }

        IndexColorModel icm = new IndexColorModel(8, r.length, r, g, b, a);
        memoryImageSource = new MemoryImageSource(width, height, icm, byteBuffer, 0, width);
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    @Override
    final public void drawPoint(final int x, final int y, final int color) {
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
        // The cast keeps only the low 8 bits, so color 300 stores index 44.
        byteBuffer[(height - 1 - y) * width + x] = (byte) color;
    }

    @Override
    final public void drawBitmap(final byte[] bit_map, final int bit_map_width, final int bit_map_height, final int x, final int y) {
        // Copies each bitmap row with one arraycopy and no clipping. Row i lands on buffer row
        // height - 1 - (y + i), and arraycopy throws if a row falls outside the buffer.
        for (int i = 0; i < bit_map_height; i++) {
            System.arraycopy(bit_map, i * bit_map_width, byteBuffer, (height - 1 - (y + i)) * width + x, bit_map_width);
        }
    }

    @Override
    final public void clearImage(final int color) {
        // Doubling fill: after byte 0 is set, each pass copies the filled prefix onto the next
        // block. For 100 pixels that is copies of 1, 2, 4, 8, 16 and 32 bytes and a final 36. The
        // buffer needs at least one pixel.
        int cleared = 1;
        int index = 1;
        int size = byteBuffer.length - 1;
        byteBuffer[0] = (byte) color;
        while (cleared < size) {
            System.arraycopy(byteBuffer, 0, byteBuffer, index, cleared);
            size -= cleared;
            index += cleared;
            cleared <<= 1;
        }
        System.arraycopy(byteBuffer, 0, byteBuffer, index, size);
    }

    @Override
    final public int getWidth() {
        return width;
    }

    @Override
    final public int getHeight() {
        return height;
    }

    @Override
    final public Image getImage() {
        return memoryImage;
    }

    @Override
    final public void newPixels() {
        memoryImageSource.newPixels();
    }

    @Override
    public final void dispose() {
        memoryImage.flush();
    }

    public final int getRed(int x, int y) {
        // Masks the signed byte to 0-255: a stored 0xFF (-1) looks up entry 255, and a
        // non-negative byte such as 5 looks up entry 5.
        return colormapModel.getColorModel(byteBuffer[(height - 1 - y) * width + x] & 0xFF).getRed();
    }

    public final int getGreen(int x, int y) {
        return colormapModel.getColorModel(byteBuffer[(height - 1 - y) * width + x] & 0xFF).getGreen();
    }

    public final int getBlue(int x, int y) {
        return colormapModel.getColorModel(byteBuffer[(height - 1 - y) * width + x] & 0xFF).getBlue();
    }

    /**
     * Reports 255 for every pixel, whatever alpha the palette entry has.
     */
    public final int getAlpha(int x, int y) {
        return 255;
    }

    public final ColormapModel getColormapModel() {
        return colormapModel;
    }
}
