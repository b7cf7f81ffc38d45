/*
 * Builds the distiller's preconfigured Swing tables. createTreeTable wraps a TreeTableModel in a
 * ConfiguredTreeTable, and createTable wraps a TableModel in a ConfiguredTable. Both install the
 * same header renderer, the same per-class renderers for Double, Number, Color and Object values,
 * and the same editors for Color, String and Number values, and both show the column control. The
 * tree variant also hides node icons, expands every node and sizes columns to their content; the
 * flat variant hides grid lines instead.
 */
package com.daltevex.application.info.distiller.v3;

import com.daltevex.application.info.scope.v3.table.HeaderCellRenderer;
import com.daltevex.util.swing.table.ColorTableCellEditor;
import com.daltevex.util.swing.table.ColorTableCellRenderer;
import com.daltevex.util.swing.table.DoubleTableCellRenderer;
import com.daltevex.util.swing.table.GenericCellEditor;
import com.daltevex.util.swing.table.NumberCellEditor;
import com.daltevex.util.swing.table.NumberTableCellRenderer;
import com.daltevex.util.swing.table.SimpleTableCellRenderer;

import java.awt.Color;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.TreeTableModel;

public class TableFactory {

    public static JXTreeTable createTreeTable(TreeTableModel treeTableModel) {
        JXTreeTable treeTable = new ConfiguredTreeTable(treeTableModel);
        // The constructor has already built columns from the model. Turning auto-creation off
        // keeps those columns, and any settings made on them, when the model later reports a
        // structure change.
        treeTable.setAutoCreateColumnsFromModel(false);
        treeTable.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
        // Null icons hide the leaf, closed and open node icons in the tree column.
        treeTable.setLeafIcon(null);
        treeTable.setClosedIcon(null);
        treeTable.setOpenIcon(null);
        // Expanding before packAll lets the width fitting see rows that a collapsed node would
        // hide.
        treeTable.expandAll();
        treeTable.setColumnControlVisible(true);

        // Renderers
        treeTable.setDefaultRenderer(Double.class, new DoubleTableCellRenderer());
        // JTable looks up renderers by column class and then by its superclasses. So Double
        // columns get the Double renderer, other Number types such as Integer fall to the Number
        // renderer, and Object catches everything else.
        treeTable.setDefaultRenderer(Number.class, new NumberTableCellRenderer());
        treeTable.setDefaultRenderer(Color.class, new ColorTableCellRenderer());
        treeTable.setDefaultRenderer(Object.class, new SimpleTableCellRenderer());

        // Cell Editors
        treeTable.setDefaultEditor(Color.class, new ColorTableCellEditor(treeTable));
        // Only the Color editor is given the table. The Number editor also serves Number
        // subclasses, by the same superclass lookup the renderers use.
        treeTable.setDefaultEditor(String.class, new GenericCellEditor());
        treeTable.setDefaultEditor(Number.class, new NumberCellEditor());

        // Fits each column width to its header and cell contents once renderers and editors are in
        // place.
        treeTable.packAll();
        return treeTable;
    }

    /**
     * Flat-table counterpart of createTreeTable with the same renderers and editors, but it draws
     * no grid lines and does not pack its columns.
     */
    public static JXTable createTable(TableModel tableModel) {
        JXTable table = new ConfiguredTable(tableModel);
        table.setAutoCreateColumnsFromModel(false);
        table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
        table.setColumnControlVisible(true);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);

        // Renderers
        table.setDefaultRenderer(Double.class, new DoubleTableCellRenderer());
        table.setDefaultRenderer(Number.class, new NumberTableCellRenderer());
        table.setDefaultRenderer(Color.class, new ColorTableCellRenderer());
        table.setDefaultRenderer(Object.class, new SimpleTableCellRenderer());

        // Cell Editors
        table.setDefaultEditor(Color.class, new ColorTableCellEditor(table));
        table.setDefaultEditor(String.class, new GenericCellEditor());
        table.setDefaultEditor(Number.class, new NumberCellEditor());

        return table;
    }

}
