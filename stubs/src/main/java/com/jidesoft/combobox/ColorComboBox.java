/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/** Chooses a colour from a palette; a colour set from outside joins the palette. */
public class ColorComboBox extends AbstractComboBox {
    /**
     * The stub offers the colours as a plain list of this fixed palette. JIDE's ColorComboBox
     * instead opens a colour chooser panel in its popup.
     */
    private static final Color[] PALETTE = {
            Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY, Color.WHITE,
            Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK,
            new Color(128, 0, 0), new Color(128, 128, 0), new Color(0, 128, 0), new Color(0, 128, 128), new Color(0, 0, 128), new Color(128, 0, 128)};

    private boolean colorValueVisible = true;
    private boolean colorIconVisible = true;

    public ColorComboBox() {
        for (Color color : PALETTE) {
            addItem(color);
        }
        setSelectedItem(null);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value instanceof Color ? (colorValueVisible ? text((Color) value) : "") : value, index, isSelected, cellHasFocus);
                setIcon(value instanceof Color && colorIconVisible ? new Swatch((Color) value) : null);
                return this;
            }
        });
    }

    private static String text(Color c) {
        return c.getRed() + ", " + c.getGreen() + ", " + c.getBlue();
    }

    public Color getSelectedColor() {
        Object item = getSelectedItem();
        return item instanceof Color ? (Color) item : null;
    }

    public void setSelectedColor(Color color) {
        boolean known = color == null;
        for (int i = 0; !known && i < getItemCount(); i++) {
            known = color.equals(getItemAt(i));
        }
        if (!known && getModel() instanceof javax.swing.MutableComboBoxModel) {
            addItem(color);
        }
        setSelectedItem(color);
    }

    public void setColorValueVisible(boolean visible) {
        this.colorValueVisible = visible;
        repaint();
    }

    public void setColorIconVisible(boolean visible) {
        this.colorIconVisible = visible;
        repaint();
    }

    /** A colour swatch of the given size with a grey frame. */
    public static final class Swatch implements Icon {
        private final Color color;
        private final int width;
        private final int height;

        Swatch(Color color) {
            this(color, 24, 12);
        }

        public Swatch(Color color, int width, int height) {
            this.color = color;
            this.width = width;
            this.height = height;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            g.setColor(Color.GRAY);
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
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
}
