/*
 * Holds the picture as a width*height int array of packed colors, which the component shows as an
 * image built from an animated MemoryImageSource. Drawing writes the array, and newPixels pushes
 * the array to the image. The caller's y is flipped to array row height - 1 - y. Points and clears
 * store the color's getRGB value unchanged, channel getters decode through the default ARGB model,
 * and getAlpha returns 255.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

public final class SimpleDirectGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;

    private final int[] intBuffer;
    private final ColormapModel colormapModel;
    private final MemoryImageSource memoryImageSource;
    private final Image memoryImage;
    private final ColorModel cm;

    public SimpleDirectGraphicModel(Component component, int r[], int g[], int b[], int a[], int width, int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public SimpleDirectGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this(component, colormapModel, 0, width, height);
    }

    public SimpleDirectGraphicModel(Component component, ColormapModel colormapModel, int alphaThreshold, int width, int height) {
        this.width = width;
        this.height = height;

        this.colormapModel = colormapModel;

        intBuffer = new int[width * height];

        cm = ColorModel.getRGBdefault();
        memoryImageSource = new MemoryImageSource(width, height, cm, intBuffer, 0, width);
        // Without animation mode, the later newPixels calls would be ignored and drawing would
        // never reach the image.
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public void drawPoint(int x, int y, com.daltevex.color.ColorModel colorModel) {
        if (x < 0) return;
        // Coordinates outside the buffer are ignored.
        if (x >= width) return;
        if (y < 0) return;
        if (y >= height) return;

        // The value enters the buffer unchanged, so its top byte is what the default ARGB model
        // reads as alpha.
        intBuffer[(height - 1 - y) * width + x] = colorModel.getRGB();
    }

    /**
     * No bounds checks here. Each bitmap byte is widened to an int.
     */
    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        for (int i = 0; i < bit_map_height; i++) {
            final int src = i * bit_map_width;
            // Each source row moves up one array row: with width 10, height 4, x 2 and y 0, row 0
            // starts at index 32 and row 1 at index 22.
            final int dst = (height - 1 - (y + i)) * width + x;
            for (int j = 0; j < bit_map_width; j++) {
                intBuffer[dst + j] = bit_map[src + j];
            }
        }
    }

    public void clearImage(com.daltevex.color.ColorModel colorModel) {
        int size = intBuffer.length - 1;
        int cleared = 1;
        int index = 1;
        // Unlike the opaque variant, the alpha byte of getRGB is kept as is.
        intBuffer[0] = colorModel.getRGB();

        // The filled prefix doubles on each pass. For 5 pixels, copies of 1 and then 2 fill
        // indices 1 to 3, and the final copy of the remaining 1 fills index 4.
        while (cleared < size) {
            System.arraycopy(intBuffer, 0, intBuffer, index, cleared);
            size -= cleared;
            index += cleared;
            cleared = cleared << 1;
        }

        System.arraycopy(intBuffer, 0, intBuffer, index, size);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(int x, int y) {
        // The coordinates are flipped like drawPoint but not bounds-checked.
        return cm.getRed(intBuffer[(height - 1 - y) * width + x]);
    }

    public int getGreen(int x, int y) {
        return cm.getGreen(intBuffer[(height - 1 - y) * width + x]);
    }

    public int getBlue(int x, int y) {
        return cm.getBlue(intBuffer[(height - 1 - y) * width + x]);
    }

    public int getAlpha(int x, int y) {
        return 255;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
  }

  public Image getImage() {
    return memoryImage;
  }

  public void newPixels() {
      // This pushes the full buffer to the image's consumers.
      memoryImageSource.newPixels();
  }

  public void dispose() {
      // Only the image's cached data is released.
      memoryImage.flush();
  }
}
