/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

/** Header menu items that fit the clicked column, or all columns, to their contents. */
public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    @Override
    public void customizePopupMenu(final JTableHeader header, JPopupMenu popup, final int clickingColumn) {
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        if (clickingColumn >= 0) {
            JMenuItem one = new JMenuItem("Auto Resize This Column");
            one.addActionListener(e -> TableUtils.autoResizeColumn(header.getTable(), clickingColumn));
            popup.add(one);
        }
        JMenuItem all = new JMenuItem("Auto Resize All Columns");
        all.addActionListener(e -> TableUtils.autoResizeAllColumns(header.getTable(), null, null, true, true, false));
        popup.add(all);
    }
}
