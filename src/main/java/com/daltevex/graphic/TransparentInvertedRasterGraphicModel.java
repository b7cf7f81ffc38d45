/*
 * Draws into a BITMASK image compatible with the component's graphics configuration, so each pixel
 * is either fully opaque or fully transparent. Points go through setRGB with the color's RGBA
 * value, and clears fill through one Graphics context made in the constructor. newPixels only
 * requests a repaint. dispose nulls the image, graphics and component, so any later draw, clear or
 * newPixels call hits a null reference.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public final class TransparentInvertedRasterGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;
    private final ColormapModel colormapModel;

    private BufferedImage memoryImage;
    private Graphics g;
    private Component component;

    public TransparentInvertedRasterGraphicModel(Component component, ColormapModel colormapModel, int width, int height, ColorModel background) {
        this.width = width;
        this.height = height;

        this.component = component;

        this.colormapModel = colormapModel;

        memoryImage = component.getGraphicsConfiguration()
                .createCompatibleImage(width, height, Transparency.BITMASK);
        g = memoryImage.getGraphics();
    }

    public final void drawPoint(int x, int y, ColorModel colorModel) {
        // There is no bounds check and no flip, so y 0 is the image's top row.
        memoryImage.setRGB(x, y, colorModel.getRGBA());
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        throw new UnsupportedOperationException();
    }

    public void clearImage(ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // The fill uses the graphics context's default SrcOver composite, so a fully transparent
        // color leaves existing pixels unchanged instead of clearing them.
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
      // The graphics context is released first, then the image is flushed and every reference is
      // dropped.
      g.dispose();
      memoryImage.flush();
      component = null;
      g = null;
      memoryImage = null;
  }
}
