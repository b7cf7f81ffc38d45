/*
 * Supplies defaults for part of IGraphics. The older shape and rectangle calls forward to draw,
 * fill and fillRectangle2D, a platform colour is wrapped as a CPColor, and the text and dash calls
 * do nothing until a subclass overrides them.
 */
package com.daltevex.igraphics;

import com.daltevex.geom.Rectangle2D;
import com.daltevex.geom.Shape;

/**
 * Base of the graphics: the older names of the drawing calls hand on to the current ones. Text,
 * dashes and outlined rectangles are left out unless a graphics draws them.
 */
public abstract class AbstractIGraphics<Color, FontMetrics> implements IGraphics<Color, FontMetrics> {

    @SuppressWarnings("unchecked")
    public void setColor(Color color) {
        // A null or a CPColor goes straight to the CPColor overload, a java.awt.Color is wrapped
        // first, and anything else is rejected.
        if (color == null || color instanceof CPColor) {
            setColor((CPColor<Color>) color);
        } else if (color instanceof java.awt.Color) {
            setColor((CPColor<Color>) new com.daltevex.igraphics.swing.SwingColor((java.awt.Color) color));
        } else {
            throw new IllegalArgumentException("Not a colour: " + color);
        }
    }

    public void drawShape(Shape shape) {
        draw(shape);
    }

    public void fillShape(Shape shape) {
        fill(shape);
    }

    /**
     * The row, column and value are dropped; only the outline is drawn.
     */
    public void pickDraw(Shape shape, Object row, Object column, Object value) {
        draw(shape);
    }

    public void fillRectangle(Rectangle2D rectangle) {
        fillRectangle2D(rectangle);
    }

    public void fillRectangle(int x, int y, int width, int height) {
        fillRectangle2D(new Rectangle2D.Double(x, y, width, height));
    }

    /**
     * Four lines trace the outline clockwise from (x, y); for (0, 0, 10, 5) they pass the corners
     * (10, 0), (10, 5) and (0, 5) and return to the start.
     */
    public void drawRectange(int x, int y, int width, int height) {
        drawLine(x, y, x + width, y);
        drawLine(x + width, y, x + width, y + height);
        drawLine(x + width, y + height, x, y + height);
        drawLine(x, y + height, x, y);
    }

    public void setLineDash(float[] dashPattern) {
    }

    public void setTextBaseline(TextBaseline baseline) {
    }

    public void drawString(String text, double x, double y) {
    }

    /**
     * An empty box at the origin, matching the default drawString, which draws nothing.
     */
    public com.daltevex.igraphics.Rectangle2D getStringBounds(String text) {
        return new com.daltevex.igraphics.Rectangle2D.Double(0, 0, 0, 0);
    }
}
