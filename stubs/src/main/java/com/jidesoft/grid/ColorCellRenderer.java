/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import com.jidesoft.combobox.ColorComboBox;

/** Shows a Color cell as a swatch, followed by its red, green and blue values when asked. */
public class ColorCellRenderer extends ContextSensitiveCellRenderer {
    private boolean colorValueVisible = true;

    public void setColorValueVisible(boolean colorValueVisible) {
        this.colorValueVisible = colorValueVisible;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        final Color color = value instanceof Color ? (Color) value : null;
        String text = color == null || !colorValueVisible ? "" : color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
        JLabel label = (JLabel) super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        int width = colorValueVisible ? 24 : Math.max(8, table.getColumnModel().getColumn(column).getWidth() - 6);
        label.setIcon(color == null ? null : new ColorComboBox.Swatch(color, width, Math.max(6, table.getRowHeight(row) - 6)));
        return label;
    }
}
