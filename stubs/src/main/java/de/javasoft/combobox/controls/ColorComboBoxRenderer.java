/*
 * Stand-in for the colour renderer of the commercial Synthetica combo box addons (de.javasoft, not
 * served on Maven Central). Written from its callers: the renderer of the combo box shows a swatch of
 * the colour and its value as "r, g, b" (with ", a" when the alpha value is included) or as
 * hexadecimal.
 */
package de.javasoft.combobox.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ColorComboBoxRenderer implements ListCellRenderer<Object> {

    private final ListCellRenderer<Object> renderer;

    private final boolean hexadecimal;

    private final boolean alphaValueIncluded;

    public ColorComboBoxRenderer(ListCellRenderer<?> renderer) {
        this(renderer, false, false);
    }

    @SuppressWarnings("unchecked")
    public ColorComboBoxRenderer(ListCellRenderer<?> renderer, boolean hexadecimal, boolean alphaValueIncluded) {
        this.renderer = (ListCellRenderer<Object>) renderer;
        this.hexadecimal = hexadecimal;
        this.alphaValueIncluded = alphaValueIncluded;
    }

    public boolean isAlphaValueIncluded() {
        return alphaValueIncluded;
    }

    static String text(Color color, boolean hexadecimal, boolean alpha) {
        if (hexadecimal) {
            String hex = String.format("%08X", color.getRGB());
            return alpha ? hex : hex.substring(2);
        }
        String s = color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
        return alpha ? s + ", " + color.getAlpha() : s;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Component c = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (c instanceof JLabel) {
            JLabel label = (JLabel) c;
            if (value instanceof Color) {
                Color color = (Color) value;
                label.setText(text(color, hexadecimal, alphaValueIncluded));
                label.setIcon(new Swatch(color));
            } else {
                label.setText(value == null ? " " : value.toString());
                label.setIcon(null);
            }
        }
        return c;
    }

    private static final class Swatch implements Icon {
        private final Color color;

        Swatch(Color color) {
            this.color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillRect(x, y, 14, 10);
            g.setColor(Color.GRAY);
            g.drawRect(x, y, 13, 9);
        }

        @Override
        public int getIconWidth() {
            return 14;
        }

        @Override
        public int getIconHeight() {
            return 10;
        }
    }
}
