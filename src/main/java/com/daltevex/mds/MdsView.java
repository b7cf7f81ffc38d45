package com.daltevex.mds;

import com.daltevex.data.DataTable;
import com.daltevex.data.MutableDataTable;
import com.daltevex.data.arraymodel.ObjectArrayDataModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Shows a layout as it is being computed: each point as a dot, the whole layout fitted into the
 * view.
 */
public class MdsView extends JComponent {
    /**
     * Keeps the dots, which reach 2 pixels from their centre, clear of the edges.
     */
    private static final int MARGIN = 8;
    private final MdsSelection layout;

    public MdsView(MdsSelection layout) {
        this.layout = layout;
        setOpaque(true);
        setBackground(Color.white);
        setPreferredSize(new Dimension(300, 300));
    }

    /**
     * Shows the points where they are now.
     */
    public void refresh() {
        // The layout is read again while painting, so a repaint shows the points as they are at
        // that moment.
        repaint();
    }

    /**
     * @return the points as a table of two columns, X and Y, one row per observation
     */
    public DataTable getCoordinates() {
        final String[] names = {"X", "Y"};
        final Class[] classes = {Double.class, Double.class};
        final MutableDataTable coordinates = new MutableDataTable(names, classes);
        for (int row = 0; row < layout.getRowCount(); row++) {
            coordinates.addRow(new ObjectArrayDataModel(new Object[]{layout.getX(row), layout.getY(row)}, classes, names));
        }
        return coordinates;
    }

    /**
     * @return the observation whose point is within 4 pixels of (x, y), or -1
     */
    public int rowAt(int x, int y) {
        // The bounds are worked out once per call, so every row is mapped the same way.
        final double[] bounds = pointBounds();
        for (int row = 0; row < layout.getRowCount(); row++) {
            // The test is a square 9 pixels across. When dots overlap, the lowest row wins.
            if (Math.abs(toScreenX(layout.getX(row), bounds) - x) <= 4 && Math.abs(toScreenY(layout.getY(row), bounds) - y) <= 4) {
                return row;
            }
        }
        return -1;
    }

    @Override
    protected void paintComponent(Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(new Color(0, 75, 113));
        final double[] bounds = pointBounds();
        for (int row = 0; row < layout.getRowCount(); row++) {
            final int x = toScreenX(layout.getX(row), bounds);
            final int y = toScreenY(layout.getY(row), bounds);
            // A 5-pixel dot centred on (x, y).
            g2.fillOval(x - 2, y - 2, 5, 5);
        }
    }

    /**
     * @return the smallest x and y and the largest x and y of the points
     */
    private double[] pointBounds() {
        // With no points, or only NaN, the bounds stay at the extremes. Their range then overflows
        // to negative infinity, so toScreenX and toScreenY centre the point.
        final double[] bounds = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int row = 0; row < layout.getRowCount(); row++) {
            final double x = layout.getX(row);
            final double y = layout.getY(row);
            if (!Double.isNaN(x)) {
                bounds[0] = Math.min(bounds[0], x);
                bounds[2] = Math.max(bounds[2], x);
            }
            if (!Double.isNaN(y)) {
                bounds[1] = Math.min(bounds[1], y);
                bounds[3] = Math.max(bounds[3], y);
            }
        }
        return bounds;
    }

    private int toScreenX(double x, double[] bounds) {
        final double range = bounds[2] - bounds[0];
        // Example: width 316, x from 0 to 10 and x = 5 give 8 + 0.5 * 300 = 158. When there is no
        // spread, the point is centred.
        return MARGIN + (int) (range > 0 ? (x - bounds[0]) / range * (getWidth() - 2 * MARGIN) : (getWidth() - 2 * MARGIN) / 2);
    }

    private int toScreenY(double y, double[] bounds) {
        final double range = bounds[3] - bounds[1];
        // Subtracted from the height so that larger y is drawn nearer the top, because screen y
        // grows downwards.
        return getHeight() - MARGIN - (int) (range > 0 ? (y - bounds[1]) / range * (getHeight() - 2 * MARGIN) : (getHeight() - 2 * MARGIN) / 2);
    }
}
