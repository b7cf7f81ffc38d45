package com.daltevex.image;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * A pixel image over an ARGB buffer; pixels not yet written are transparent.
 */
public class IndexedPixelImage implements PixelImage {

    private final ColorScale colorScale;

    private final BufferedImage image;

    private final int[] pixels;

    /**
     * @param component the component the image is shown in
     */
    public IndexedPixelImage(Component component, ColorScale colorScale, int width, int height) {
        this.colorScale = colorScale;
        // Sizes below 1 become 1, since BufferedImage rejects zero or negative sizes.
        this.image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        // Writes to this array go straight into the raster, which is why flush does nothing.
        this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public ColorScale getColorScale() {
        return colorScale;
    }

    public void setColorIndex(int x, int y, int index) {
        // The index is row-major: in a 10-wide image, pixel (3, 2) is at 2 * 10 + 3 = 23.
        pixels[y * image.getWidth() + x] = colorScale.getColor(index).getRGB();
    }

    public void setColor(int x, int y, ColorModel color) {
        pixels[y * image.getWidth() + x] = color.getArgb();
    }

    /**
     * The pixels are written into the image's own buffer, so they show at once.
     */
    public void flush() {
    }

    public Image getImage() {
        return image;
    }
}
