/*
 * Keeps pixels in a width*height int array of packed ARGB values, which an animated
 * MemoryImageSource presents as an Image created by the component. Drawing methods write the array
 * directly, and newPixels publishes it. The caller's row y maps to array row height - 1 - y, so y
 * 0 is the bottom of the picture. Clearing forces full alpha, and getAlpha reports 255 without
 * reading the buffer.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

public final class OpaqueGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;
    private final int[] intBuffer;
    private final ColormapModel colormapModel;

    private final MemoryImageSource memoryImageSource;
    private final Image memoryImage;
    private final ColorModel cm;

    public OpaqueGraphicModel(Component component, int r[], int g[], int b[], int a[], int width, int height) {
        this(component, new SimpleColormapModel(r, g, b, a), width, height);
    }

    public OpaqueGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this(component, colormapModel, 0, width, height);
    }

    public OpaqueGraphicModel(Component component, ColormapModel colormapModel, int alphaThreshold, int width, int height) {
        this.width = width;
        this.height = height;

        this.colormapModel = colormapModel;

        intBuffer = new int[width * height];

        cm = ColorModel.getRGBdefault();
        memoryImageSource = new MemoryImageSource(width, height, cm, intBuffer, 0, width);
        // Animation has to be on, or MemoryImageSource ignores later newPixels calls and the image
        // never updates after creation.
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public void drawPoint(int x, int y, com.daltevex.color.ColorModel colorModel) {
        if (x < 0) return;
        // Points outside the image are rejected, so with width 10 only x 0 to 9 is drawn.
        if (x >= width) return;
        if (y < 0) return;
        if (y >= height) return;

        // With width 10 and height 4, point (3, 0) goes to index (4-1-0)*10+3 = 33, in the last
        // array row. The RGBA value is stored with its alpha byte.
        intBuffer[(height - 1 - y) * width + x] = colorModel.getRGBA();
    }

    public void drawPoint(int x, int y, int direct_color) {
        if (x < 0) return;
        if (x >= width) return;
        if (y < 0) return;
        if (y >= height) return;

        // The int is stored as given, so the caller must already supply a packed ARGB value in the
        // default RGB model.
        intBuffer[(height - 1 - y) * width + x] = direct_color;
    }

    /**
     * Copies rows with no bounds or flip check on x; each row i lands on flipped row y + i, and
     * each bitmap byte is widened to an int.
     */
    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        for (int i = 0; i < bit_map_height; i++) {
            final int src = i * bit_map_width;
            final int dst = (height - 1 - (y + i)) * width + x;
            for (int j = 0; j < bit_map_width; j++) {
                // The byte is sign-extended: byte -1 becomes 0xFFFFFFFF and byte 1 becomes
                // 0x00000001.
                intBuffer[dst + j] = bit_map[src + j];
            }
        }
    }

    public void clearImage(com.daltevex.color.ColorModel colorModel) {
        // The first pixel is set, then the filled prefix is copied onto the next span, doubling
        // each pass. For 10 pixels: copies of 1, 2 and 4 cover indices 1 to 7, and the final copy
        // of the remaining 2 fills 8 and 9. The buffer must hold at least one pixel.
        int size = intBuffer.length - 1;
        int cleared = 1;
        int index = 1;
        // Background is always fully opaque
        intBuffer[0] = 0xff000000 | colorModel.getRGB() & 0xffffff;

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
        // There is no bounds check. The same row flip as drawPoint is applied, and the default RGB
        // model extracts the channel from the stored packed value.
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
      // The whole buffer is sent to the image's consumers in one call.
      memoryImageSource.newPixels();
  }

  public void dispose() {
      // Flushing releases the image's cached data; the int buffer keeps its contents.
      memoryImage.flush();
  }
}
