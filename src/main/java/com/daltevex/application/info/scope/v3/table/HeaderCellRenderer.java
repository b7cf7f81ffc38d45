/*
 * Renders every header cell with one reused panel that holds a bold, centered label. Each call
 * sets the label text, copies the header's colors and font, shows an up or down arrow when the
 * table is a JXTable sorted on this column, and applies the look-and-feel header border. The color
 * and font overrides pass their values on to the label and record that they were called.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.util.swing.icon.ArrowIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.SortOrder;

public class HeaderCellRenderer extends JPanel implements TableCellRenderer {
    private static TableCellRenderer sharedRenderer = null;

    private static Icon descendingIcon = new ArrowIcon(false);
    private static Icon ascendingIcon = new ArrowIcon(true);

    private Icon sortDownIcon = descendingIcon;
    private Icon sortUpIcon = ascendingIcon;

    private JLabel label;
    private boolean antialiased = false;

    private static Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

    /**
     * The overrides below set these flags to true while the JPanel constructor installs the
     * look-and-feel colors and font. These initializers run after super() returns, though, so
     * every flag is false once construction finishes.
     */
    private boolean backgroundSet = false;
    private boolean foregroundSet = false;
    private boolean fontSet = false;

    public HeaderCellRenderer() {
        super();
        setLayout(new BorderLayout());

        label = new JLabel("", JLabel.CENTER);
        Font f = label.getFont();
        Font f2 = f.deriveFont(java.awt.Font.BOLD);
        label.setFont(f2);
        label.setOpaque(false);
        add(label);
    }


    /**
     * Returns this panel configured as the header cell of the given column,
     * showing a sort icon when the column is the sorted one.
     *
     * @param table  The table.
     * @param value  The header value.
     * @param column The current column.
     * @return The renderer for the table header.
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        // A null header value shows as empty text.
        label.setText(value == null ? "" : value.toString());


        JTableHeader header = table.getTableHeader();
        if (header != null) {
            // Each override sets its flag to true. Resetting the flag to false right after means
            // the header's colors and font are copied again on every call, so later changes to the
            // header show up.
            if (foregroundSet == false) {
                this.setForeground(header.getForeground());
                foregroundSet = false;
            }
            if (backgroundSet == false) {
                this.setBackground(header.getBackground());
                backgroundSet = false;
            }
            if (fontSet == false) {
                this.setFont(header.getFont());
                fontSet = false;
            }

        }

        // Set Icons        
        if (table instanceof JXTable) {
            // The icon logic needs JXTable's sort state. For any other table the icon stays as the
            // previous call left it, since this same panel is returned for every header cell.
            JXTable t = (JXTable) table;
            if (column >= 0) {
                SortOrder sortOrder = t.getSortOrder(column);
                TableColumn tableColumn = t.getColumn(column);
                TableColumn sortedColumn = t.getSortedColumn();

                // Compares model indices, so the match still holds after columns are dragged into
                // another view order. For example, view column 0 showing model column 2 gets the
                // arrow when model column 2 is sorted.
                if (sortOrder != null && sortedColumn != null && sortedColumn.getModelIndex() == tableColumn.getModelIndex()) {
                    label.setIcon(sortOrder.isAscending() ? sortUpIcon : sortDownIcon);
                } else {
                    label.setIcon(null);
                }
            }
        }

        // Set Border
        Border highlightBorder = new CompoundBorder(UIManager.getBorder("TableHeader.cellBorder"), emptyBorder);
        // Wrapping the look-and-feel cell border with an empty zero-size border leaves its insets
        // unchanged; a new border is built on every call.
        setBorder(highlightBorder);
        return this;
    }


    @Override
    public void setBackground(Color c) {
        backgroundSet = true;
        super.setBackground(c);
    }

    @Override
    public void setForeground(Color c) {
        foregroundSet = true;
        super.setForeground(c);
        // label is still null while the JPanel constructor runs, because the look-and-feel calls
        // these setters before the label field is assigned.
        if (label != null) {
            label.setForeground(c);
        }
    }

    @Override
    public void setFont(Font f) {
        fontSet = true;
        super.setFont(f);
        if (label != null) {
            label.setFont(f);
        }
    }


    @Override
    public void paint(Graphics g) {
        if (antialiased) {
            Graphics2D g2d = (Graphics2D) g;
            // The previous text hint is saved and put back, so the antialiasing setting does not
            // carry over to later painting with the same Graphics.
            Object restore = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            super.paint(g2d);
            g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, restore);
        } else {
            super.paint(g);
        }
    }
}
