/*
 * Draws into an offscreen AWT image instead of plotting single points. The constructor asks the
 * component for an image of the given size and keeps one Graphics for it. Each drawing method sets
 * that Graphics' colour from a ColorModel, then calls the matching AWT primitive. Integer colour
 * indices become ColorModel objects through the colormap model, and newPixels tells the component
 * when the image is ready.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Graphic model that draws into an offscreen image created by an AWT <code>Component</code>.
 * <code>drawBitmap</code> does nothing and the pixel accessors always return 0.
 */
public final class AWTGraphicModel extends AbstractDirectGraphicModel {

    private final int height;


    private final int width;

    private final ColormapModel colormapModel;

    private final Image memoryImage;

    /**
     * Every drawing method uses this Graphics, and its colour carries over between calls, so each
     * method sets the colour before it draws.
     */
    private final Graphics graphics;

    private final Component component;

    public AWTGraphicModel(Component component, int[] red, int[] green, int[] blue, int[] alpha, int width, int height) {
        this(component, new SimpleColormapModel(red, green, blue, alpha), width, height);
    }

    public AWTGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;

        // Component.createImage may return null when the component is not displayable, so the
        // component must be displayable before this constructor runs.
        memoryImage = component.createImage(width, height);
        graphics = memoryImage.getGraphics();
    }

    public void drawPoint(int x, int y, ColorModel color) {
        // A line whose two ends are the same point plots exactly one pixel.
        graphics.setColor(color.getColor());
        graphics.drawLine(x, y, x, y);
    }

    @Override
    public void drawHorizontalLine(int x1, int x2, int y, ColorModel colorModel) {
        // Graphics.drawLine includes both end points, so this gives the same inclusive span as the
        // point-by-point version it overrides.
        graphics.setColor(colorModel.getColor());
        graphics.drawLine(x1, y, x2, y);
    }

    public void drawRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        graphics.setColor(colorModel.getColor());
        // Graphics.drawRect covers width + 1 by height + 1 pixels, so passing x2 - x1 and y2 - y1
        // puts the corners exactly on (x1, y1) and (x2, y2).
        graphics.drawRect(x1, y1, x2 - x1, y2 - y1);
    }


    public void fillRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        graphics.setColor(colorModel.getColor());
        // Graphics.fillRect covers exactly width by height pixels, so column x2 and row y2 stay
        // unfilled; for (0, 0, 4, 4), pixels 0 to 3 are filled in each direction.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }


    public void drawLine(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        graphics.setColor(colorModel.getColor());
        graphics.drawLine(x1, y1, x2, y2);
    }


    public void drawBitmap(byte bit_map[], int bit_map_width, int bit_map_height, int x, int y) {
    }


    public void clearImage(int color) {
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(ColorModel color) {
        graphics.setColor(color.getColor());
        graphics.fillRect(0, 0, width, height);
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
     * Reports ALLBITS for the area from 0, 0 to width, height to the component as its
     * ImageObserver, so the whole image counts as complete.
     */
    public void newPixels() {
        component.imageUpdate(getImage(),
                ImageObserver.ALLBITS,
                0, 0,
                width, height);
    }

    public void dispose() {
        memoryImage.flush();
    }
}
