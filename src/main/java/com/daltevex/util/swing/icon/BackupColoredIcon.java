/*
 * A fixed-size Icon that fills one shape, a rectangle, an oval or a diamond, in a single color.
 * The shape is drawn in a box set by its own offset and size inside the icon area, so the shape
 * can be smaller than the size the icon reports. The shorter constructors chain down: the box
 * defaults to the whole icon and the type defaults to rectangular.
 */
package com.daltevex.util.swing.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.Icon;

public class BackupColoredIcon implements Icon {

    public static final int TYPE_RECTANGULAR = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_DIAMOND = 2;

    private Color color;
    private int width, height;
    private int rectX, rectY, rectWidth, rectHeight;
    /**
     * Holds one of the TYPE_ constants; for any other value paintIcon only sets the color and
     * draws nothing.
     */
    private int type;

    public BackupColoredIcon(Color color, int width, int height) {
        this(color, width, height, 0, 0, width, height);
    }

    public BackupColoredIcon(Color color, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight) {
        this(color, width, height, rectX, rectY, rectWidth, rectHeight, TYPE_RECTANGULAR);
    }

    public BackupColoredIcon(Color color, int width, int height, int rectX, int rectY, int rectWidth, int rectHeight, int type) {
        this.color = color;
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
        g.setColor(color);
        switch (type) {
            case TYPE_RECTANGULAR:
                g.fillRect(x + rectX, y + rectY, rectWidth, rectHeight);
                break;
            case TYPE_ROUND:
                g.fillOval(x + rectX, y + rectY, rectWidth, rectHeight);
                break;
            case TYPE_DIAMOND:
                Polygon poly = new Polygon();
                // The diamond's corners are the midpoints of the box edges; halving is integer, so
                // a box 7 wide at rectX 0 puts the top corner at x + 3.
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY);
                poly.addPoint(x + rectX + rectWidth, y + rectY + rectHeight / 2);
                poly.addPoint(x + rectX + rectWidth / 2, y + rectY + rectHeight);
                poly.addPoint(x + rectX, y + rectY + rectHeight / 2);
                g.fillPolygon(poly);
                break;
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
