/*
 * Renders BufferedImage cell values as centred icons over the base label, shrinking images taller
 * than their row; other values leave the cell empty.
 */
package com.daltevex.util.swing.table;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * A table cell renderer that shows an image, scaled down to the height of the row when it is
 * taller.
 */
public class BufferedImageTableCellRenderer extends SimpleTableCellRenderer {

    public BufferedImageTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        // Passing null keeps the label text empty while the superclass still applies the selection
        // colours.
        super.getTableCellRendererComponent(table, null, selected, hasFocus, row, column);
        if (value instanceof BufferedImage) {
            BufferedImage image = (BufferedImage) value;
            int height = table.getRowHeight(row);
            // Width keeps the aspect ratio: a 100x40 image in a 20-pixel row becomes 50x20, and
            // Math.max keeps a 1x100 image at width 1 instead of 0.
            Image shown = image.getHeight() > height && height > 0
                    ? image.getScaledInstance(Math.max(1, image.getWidth() * height / image.getHeight()), height, Image.SCALE_SMOOTH)
                    : image;
            setIcon(new ImageIcon(shown));
        } else {
            setIcon(null);
        }
        return this;
    }
}
