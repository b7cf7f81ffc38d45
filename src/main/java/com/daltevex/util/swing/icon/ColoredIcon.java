/*
 * Paints a shape filled with a Paint and, when an outline color is given, traces it again in that
 * color. The fill and the outline are two separate passes over the same vertices, both switched on
 * the type. The two-color diamond fills its left half in the fill paint and its right half in the
 * secondary color, but outlines the whole diamond. Every constructor chains to the last one,
 * passing null for whichever secondary or outline color it does not take.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;

import javax.swing.Icon;

public class ColoredIcon implements Icon {

    public static final int TYPE_RECTANGULAR = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_DIAMOND = 2;
    public static final int TYPE_TRIANGLE_LEFT = 3;
    public static final int TYPE_TRIANGLE_RIGHT = 4;
    public static final int TYPE_TWO_COLORS_DIAMOND = 5;

    /**
     * A Paint rather than a Color so that gradients or textures can be used; only the Paint-taking
     * constructors accept one.
     */
    private Paint fillColor;
    /**
     * Read only by TYPE_TWO_COLORS_DIAMOND; only the full constructor can set it, and every other
     * constructor passes null.
     */
    private Color secondaryFillColor;
    /**
     * When null, the outline pass is skipped.
     */
    private Color outlineColor;
    private int width, height;
    private int rectX, rectY, rectWidth, rectHeight;
    private int type;

    public ColoredIcon(Color fillColor, int width, int height) {
        // With eight arguments and a null second argument, this call goes to the (Color, Color,
        // six ints) constructor, giving no outline and a shape box that covers the whole icon.
        this(fillColor, null, width, height, 0, 0, width, height);
    }

    public ColoredIcon(Color fillColor, Color outlineColor, int width, int height) {
        this(fillColor, outlineColor, width, height, 0, 0, width, height);
    }

    public ColoredIcon(Paint fillColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight) {
        this(fillColor, null, null, width, height, rectX, rectY, rectWidth, rectHeight, TYPE_RECTANGULAR);
    }

    public ColoredIcon(Color fillColor, Color outlineColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight) {
        this(fillColor, null, outlineColor, width, height, rectX, rectY, rectWidth, rectHeight, TYPE_RECTANGULAR);
    }

    public ColoredIcon(Color fillColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this(fillColor, null, null, width, height, rectX, rectY, rectWidth, rectHeight, type);
    }

    public ColoredIcon(Color fillColor, Color outlineColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this(fillColor, null, outlineColor, width, height, rectX, rectY, rectWidth, rectHeight, type);
    }

    public ColoredIcon(Paint fillColor, Color secondaryFillColor, Color outlineColor, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this.fillColor = fillColor;
        this.secondaryFillColor = secondaryFillColor;
        this.outlineColor = outlineColor;
        this.width = width;
        this.height = height;
        this.rectX = rectX;
        this.rectY = rectY;
        this.rectWidth = rectWidth;
        this.rectHeight = rectHeight;
        this.type = type;
    }

    @Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
        // The cast is needed for setPaint, and it throws ClassCastException if the graphics is not
        // a Graphics2D.
        Graphics2D g2 = (Graphics2D) g;

        // This paint stays in effect until the setColor calls for the secondary or outline color
        // replace it.
        g2.setPaint(fillColor);

        switch (type) {
            case TYPE_RECTANGULAR:
                g.fillRect(x + rectX, y + rectY, rectWidth, rectHeight);
                break;
            case TYPE_ROUND:
                g.fillOval(x + rectX, y + rectY, rectWidth, rectHeight);
                break;
            case TYPE_DIAMOND:
                Polygon poly = new Polygon();
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(poly);
                break;
            // The left triangle has its apex at the middle of the left edge and its vertical side
            // on the box's center line; for a 10x10 box at 0,0 its corners are (5,0), (5,10) and
            // (0,5).
            case TYPE_TRIANGLE_LEFT:
                Polygon leftTriangle = new Polygon();
                leftTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY);
                leftTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                leftTriangle.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(leftTriangle);
                break;
            // The mirror of the left triangle: the apex sits at the middle of the right edge, and
            // the vertical side is on the same center line.
            case TYPE_TRIANGLE_RIGHT:
                Polygon rightTriangle = new Polygon();
                rightTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY);
                rightTriangle.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                rightTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                g.fillPolygon(rightTriangle);
                break;
            // Both halves share the vertical line at rectWidth / 2, so together they cover the
            // same diamond as TYPE_DIAMOND, split down the middle.
            case TYPE_TWO_COLORS_DIAMOND:
                Polygon twoColorsLeftTriangle = new Polygon();
                twoColorsLeftTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY);
                twoColorsLeftTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                twoColorsLeftTriangle.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(twoColorsLeftTriangle);

                // Switches to the secondary color only after the left half is filled, so the left
                // half keeps the fill paint.
                g.setColor(secondaryFillColor);

                Polygon twoColorsRightTriangle = new Polygon();
                twoColorsRightTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY);
                twoColorsRightTriangle.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                twoColorsRightTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                g.fillPolygon(twoColorsRightTriangle);
                break;
        }

        // drawRect and drawOval reach x + width and y + height, so the outline extends one pixel
        // to the right of and below the filled area.
        if (outlineColor != null) {
            g.setColor(outlineColor);

            switch (type) {
                case TYPE_RECTANGULAR:
                    g.drawRect(x + rectX, y + rectY, rectWidth, rectHeight);
                    break;
                case TYPE_ROUND:
                    g.drawOval(x + rectX, y + rectY, rectWidth, rectHeight);
                    break;
                case TYPE_DIAMOND:
                    Polygon poly = new Polygon();
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                    poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                    g.drawPolygon(poly);
                    break;
                case TYPE_TRIANGLE_LEFT:
                    Polygon leftTriangle = new Polygon();
                    leftTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    leftTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    leftTriangle.addPoint(x + rectX, y + rectY + rectHeight / 2);
                    g.drawPolygon(leftTriangle);
                    break;
                case TYPE_TRIANGLE_RIGHT:
                    Polygon rightTriangle = new Polygon();
                    rightTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    rightTriangle.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                    rightTriangle.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    g.drawPolygon(rightTriangle);
                    break;
                // The outline goes round the whole diamond, not each half, so no line is drawn
                // along the seam between the two colors.
                case TYPE_TWO_COLORS_DIAMOND:
                    Polygon outlineDiamond = new Polygon();
                    outlineDiamond.addPoint(x + rectX + rectWidth / 2, y + rectY);
                    outlineDiamond.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                    outlineDiamond.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                    outlineDiamond.addPoint(x + rectX, y + rectY + rectHeight / 2);
                    g.drawPolygon(outlineDiamond);
                    break;
            }
        }
    }

    @Override
	public int getIconWidth() {
        return width;
    }

    @Override
	public int getIconHeight() {
        return height;
    }

}
