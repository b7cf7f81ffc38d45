/*
 * Icon that fills a shape inside a fixed icon area and can stroke its outline. The shape sits at
 * an offset within the area reported by getIconWidth and getIconHeight. Its type code picks how
 * paintIcon builds it: a rectangle, an oval, or polygons through the shape's edge midpoints. The
 * fill comes first, then the optional outline in outlineColor is drawn over it. The public
 * constructors go through both private ones and end with a rectangle whose shape size equals the
 * icon area.
 */
package com.daltevex.util.swing.d;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;

import javax.swing.Icon;

public final class ShapeIcon implements Icon {

    /**
     * Paint used for every filled shape; the colored constructors pass their color here.
     */
    private Paint paint;
    /**
     * Second color, used only for the right half of the center triangle.
     */
    private Color fillColor;
    private Color outlineColor;

    /**
     * Size reported to Swing for layout, kept apart from the shape size below.
     */
    private int width;
    private int height;

    /**
     * Offsets and shape size place the shape inside the icon area, relative to the x and y given
     * to paintIcon.
     */
    private int offsetX;
    private int offsetY;
    private int shapeWidth;
    private int shapeHeight;
    /**
     * One of the type codes at the end of the class; it picks the branch in both switches of
     * paintIcon.
     */
    private int shapeType;

    /**
     * Creates a colored 10x10 <code>ShapeIcon</code> without outline.
     */
    public ShapeIcon(Color color, int width, int height) {
        // Passes a 10 by 10 icon area and a 10 by 10 shape at offset 0, 0, so the rectangle covers
        // the whole icon.
        this(color, null, 10, 10, 0, 0, 10, 10);
    }

    /**
     * Creates a colored 20x20 <code>ShapeIcon</code> with the given outline color.
     */
    public ShapeIcon(Color color, Color outlineColor, int width, int height) {
        // Same as above, with 20 by 20 for both the icon area and the shape.
        this(color, outlineColor, 20, 20, 0, 0, 20, 20);
    }

    /**
     * Creates a colored rectangular <code>ShapeIcon</code>.
     */
    private ShapeIcon(Color color, Color outlineColor, int width, int height, int shapeOffsetX, int shapeOffsetY, int shapeWidth, int shapeHeight) {
        // The color becomes the paint, no second fill color is passed, and the type is the
        // rectangle code.
        this(color, null, outlineColor, width, height, 0, 0, shapeWidth, shapeHeight, RECT_SHAPE);
    }

    /**
     * Creates a colored <code>ShapeIcon</code>.
     */
    private ShapeIcon(Paint paint, Color fillColor, Color outlineColor, int width, int height, int x, int y, int shapeWidth, int shapeHeight, int shapeType) {
        this.paint = paint;
        this.fillColor = null;
        this.outlineColor = outlineColor;
        this.width = width;
        this.height = height;
        this.offsetX = x;
        this.offsetY = y;
        this.shapeWidth = shapeWidth;
        this.shapeHeight = shapeHeight;

        this.shapeType = RECT_SHAPE;
    }

    /**
     * Draws the icon at the specified location.
     */
    public final void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D graphics2D = (Graphics2D) g;
        // g and graphics2D are the same object, so this paint applies to every fill call made
        // through g below.
        graphics2D.setPaint(paint);

        // A type code that matches no case fills nothing, and the outline switch also draws
        // nothing for it.
        switch (shapeType) {
            case RECT_SHAPE: {
                g.fillRect(x + offsetX, y + offsetY, shapeWidth, shapeHeight);
                break;
            }
            case CIRCLE_SHAPE: {
                g.fillOval(x + offsetX, y + offsetY, shapeWidth, shapeHeight);
                break;
            }
            case DIAMOND_SHAPE: {
                Polygon polygon = new Polygon();
                // Vertices run clockwise from the top middle: with shape 10 by 10 and x, y and the
                // offsets all 0 they are (5,0), (10,5), (5,10), (0,5). Halves use integer
                // division, so a width of 9 puts the middle at 4.
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                polygon.addPoint(x + offsetX + shapeWidth, y + offsetY + shapeHeight / 2);
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                polygon.addPoint(x + offsetX, y + offsetY + shapeHeight / 2);
                g.fillPolygon(polygon);
                break;
            }
            case LEFT_TRIANGLE_SHAPE: {
                Polygon polygon = new Polygon();
                // Left half of the diamond: top middle, bottom middle and left middle, so the tip
                // points left and the flat side is the vertical center line.
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                polygon.addPoint(x + offsetX, y + offsetY + shapeHeight / 2);
                g.fillPolygon(polygon);
                break;
            }
            case RIGHT_TRIANGLE_SHAPE: {
                Polygon polygon = new Polygon();
                // Right half of the diamond: top middle, right middle and bottom middle, so the
                // tip points right.
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                polygon.addPoint(x + offsetX + shapeWidth, y + offsetY + shapeHeight / 2);
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                g.fillPolygon(polygon);
                break;
            }
            case CENTER_TRIANGLE_SHAPE: {
                Polygon polygon = new Polygon();
                // The left half is filled with the paint, then the right half with fillColor, so
                // the two halves can differ in color.
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                polygon.addPoint(x + offsetX, y + offsetY + shapeHeight / 2);
                g.fillPolygon(polygon);
                // setColor replaces the paint on this Graphics for the rest of the call; the
                // outline branch then sets its own color.
                g.setColor(fillColor);
                polygon = new Polygon();
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                polygon.addPoint(x + offsetX + shapeWidth, y + offsetY + shapeHeight / 2);
                polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                g.fillPolygon(polygon);
                break;
            }
        }

        // The outline is drawn after the fill so it lies on top; a null outline color leaves the
        // shape unstroked.
        if (outlineColor != null) {
            g.setColor(outlineColor);
            switch (shapeType) {
                case RECT_SHAPE: {
                    // drawRect and drawOval cover one pixel more than the fill calls in each
                    // direction, so a 10 by 10 shape is stroked over 11 by 11 pixels.
                    g.drawRect(x + offsetX, y + offsetY, shapeWidth, shapeHeight);
                    break;
                }
                case CIRCLE_SHAPE: {
                    g.drawOval(x + offsetX, y + offsetY, shapeWidth, shapeHeight);
                    break;
                }
                case DIAMOND_SHAPE: {
                    Polygon polygon = new Polygon();
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                    polygon.addPoint(x + offsetX + shapeWidth, y + offsetY + shapeHeight / 2);
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                    polygon.addPoint(x + offsetX, y + offsetY + shapeHeight / 2);
                    g.drawPolygon(polygon);
                    break;
                }
                case LEFT_TRIANGLE_SHAPE: {
                    Polygon polygon = new Polygon();
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                    polygon.addPoint(x + offsetX, y + offsetY + shapeHeight / 2);
                    g.drawPolygon(polygon);
                    break;
                }
                case RIGHT_TRIANGLE_SHAPE: {
                    Polygon polygon = new Polygon();
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                    polygon.addPoint(x + offsetX + shapeWidth, y + offsetY + shapeHeight / 2);
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                    g.drawPolygon(polygon);
                    break;
                }
                case CENTER_TRIANGLE_SHAPE: {
                    Polygon polygon = new Polygon();
                    // The center triangle is outlined as the full diamond, so the vertical line
                    // between its two halves is not stroked.
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY);
                    polygon.addPoint(x + offsetX + shapeWidth, y + offsetY + shapeHeight / 2);
                    polygon.addPoint(x + offsetX + shapeWidth / 2, y + offsetY + shapeHeight);
                    polygon.addPoint(x + offsetX, y + offsetY + shapeHeight / 2);
                    g.drawPolygon(polygon);
                    break;
                }
            }
        }
    }

    /**
     * Gets the icon's width.
     */
    public final int getIconWidth() {
        return width;
    }

    /**
     * Gets the icon's height.
     */
    public final int getIconHeight() {
        return height;
    }

    /**
     * Type codes matched by both switches in paintIcon.
     */
    static final int RECT_SHAPE = 0;
    static final int CIRCLE_SHAPE = 1;
    static final int DIAMOND_SHAPE = 2;
    static final int LEFT_TRIANGLE_SHAPE = 3;
    static final int RIGHT_TRIANGLE_SHAPE = 4;
    static final int CENTER_TRIANGLE_SHAPE = 5;
}
