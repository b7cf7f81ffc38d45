/*
 * Renders into an opaque off-screen image made compatible with the component's graphics
 * configuration. Single points are written with setRGB, and whole-image fills go through one
 * Graphics context obtained in the constructor. The constructor clears to the given background, so
 * the image starts filled. newPixels only asks the component to repaint. dispose nulls the image,
 * graphics and component, so any later draw, clear or newPixels call hits a null reference, and
 * getImage returns null.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public final class InvertedRasterGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;
    private final ColormapModel colormapModel;

    private BufferedImage memoryImage;
    private Graphics g;
    private Component component;

    public InvertedRasterGraphicModel(Component component, ColormapModel colormapModel, int width, int height, ColorModel background) {
        this.width = width;
        this.height = height;

        this.component = component;

        this.colormapModel = colormapModel;

        memoryImage = component.getGraphicsConfiguration()
                .createCompatibleImage(width, height,
                        Transparency.OPAQUE);
        g = memoryImage.getGraphics();

        // Fills the new image with the background so the first getImage shows that color rather
        // than the image's initial contents.
        clearImage(background);
    }

    public final void drawPoint(int x, int y, ColorModel colorModel) {
        // Coordinates reach setRGB unfiltered and unflipped, so y 0 is the top row.
        memoryImage.setRGB(x, y, colorModel.getRGBA());
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        throw new UnsupportedOperationException();
    }

    public void clearImage(ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.fillRect(0, 0, width, height);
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

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public void newPixels() {
        component.repaint();
  }

  public void dispose() {
      // The graphics context is released before the image is flushed, and then all three
      // references are dropped.
      g.dispose();
      memoryImage.flush();
      component = null;
      g = null;
      memoryImage = null;
  }
}
