/*
 * Builds both tables of AttributeSelectionPanel2 on the event thread, after setData has supplied a
 * data source and a configuration model. It creates the attribute table from the data source and
 * the tree table over a ScaleTreeTableModel, then gives the Scale and Format columns combo-box
 * cells and hides several columns. It attaches a popup of model actions and the selection
 * listeners. Finally it installs the panel as the screen's content and selects the first top-level
 * node. The selection listeners are given this task, not the panel, and reach the panel through
 * its field.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.config.AttributeNode;
import com.daltevex.application.info.distiller.v3.TableFactory;
import com.daltevex.application.info.distiller.v3.actions.CenterMedianAction;
import com.daltevex.application.info.distiller.v3.actions.EqualizeAction;
import com.daltevex.application.info.distiller.v3.actions.InvertAction;
import com.daltevex.application.info.distiller.v3.actions.NormalizeAction;
import com.daltevex.application.info.distiller.v3.actions.ResetAction;
import com.daltevex.application.info.distiller.v3.treetable.ScaleTreeTableModel;
import com.daltevex.util.swing.table.ComboBoxTableCellEditor;
import com.daltevex.util.swing.table.ComboBoxTableCellRenderer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

class TableSetupTask implements Runnable {
    final AttributeSelectionPanel2 panel;

    TableSetupTask(AttributeSelectionPanel2 attributeSelectionPanel) {
        this.panel = attributeSelectionPanel;
    }

    public void run() {
        // Table
        panel.attributeTable = TableFactory.createTable(panel.createTableModel(panel.dataset));
        panel.tableScrollPane.setViewportView(panel.attributeTable);

        // Tree
        panel.treeTableModel = new ScaleTreeTableModel(panel.dataModel);

        panel.treeTable = TableFactory.createTreeTable(panel.treeTableModel);
        // Scale and Format get combo-box renderers and editors built from fixed choice lists;
        // these stay attached to the column objects even though both columns are hidden below.
        final String[] scale = new String[]{"normal", "ln(1 + x)", "log", "exp", "exp10"};
        panel.treeTable.getColumnExt("Scale").setCellRenderer(new ComboBoxTableCellRenderer(scale));
        panel.treeTable.getColumnExt("Scale").setCellEditor(new ComboBoxTableCellEditor(scale));
        final String[] format = new String[]{"decimal", "symbol", "sequence", "vector"};
        panel.treeTable.getColumnExt("Format").setCellRenderer(new ComboBoxTableCellRenderer(format));
        panel.treeTable.getColumnExt("Format").setCellEditor(new ComboBoxTableCellEditor(format));
        // Only the columns not named here stay visible; hiding a column removes it from the view,
        // not from the model.
        panel.treeTable.getColumnExt("ColumnName").setVisible(false);
        panel.treeTable.getColumnExt("Color").setVisible(false);
        panel.treeTable.getColumnExt("Collapsed").setVisible(false);
        panel.treeTable.getColumnExt("Format").setVisible(false);
        panel.treeTable.getColumnExt("Pattern").setVisible(false);
        panel.treeTable.getColumnExt("Scale").setVisible(false);
        // The tree is expanded before packing, so packAll sizes the columns to nested rows as well
        // as top-level ones.
        panel.treeTable.expandAll();
        panel.treeTable.packAll();
        panel.treeScrollPane.setViewportView(panel.treeTable);
        // A context menu of actions, each given both the model it changes and the tree table.
        JPopupMenu popupMenu = new JPopupMenu("");
        popupMenu.add(new JMenuItem(new ResetAction(panel.dataModel, panel.treeTable)));
        popupMenu.add(new JMenuItem(new EqualizeAction(panel.dataModel, panel.treeTable)));
        popupMenu.add(new JMenuItem(new InvertAction(panel.dataModel, panel.treeTable)));
        popupMenu.add(new JMenuItem(new NormalizeAction(panel.dataModel, panel.treeTable)));
        popupMenu.add(new JMenuItem(new CenterMedianAction(panel.dataModel, panel.treeTable)));

        panel.treeTable.setComponentPopupMenu(popupMenu);

        // Listeners are attached only now that both tables exist; each change in either selection
        // calls updateButtons.
        panel.attributeTable.getSelectionModel().addListSelectionListener(new ListSelectionHandler(this));
        panel.treeTable.getTreeSelectionModel().addTreeSelectionListener(new TreeSelectionHandler2(this));

        // Sets the initial button states, since no selection event has fired yet.
        panel.updateButtons();
        panel.panel.validate();

        panel.setContent(panel.panel);

        // When the root has at least one child, the first one is selected, which fires
        // TreeSelectionHandler2 and enables the tree buttons; the cast requires that child to be
        // an AttributeNode.
        if (panel.dataModel.getChildCount(panel.dataModel.getRoot()) > 0) {
            final AttributeNode child = (AttributeNode) panel.dataModel.getChild(panel.dataModel.getRoot(), 0);
            TreePath createdPath = new TreePath(panel.dataModel.getPathToRoot((Object) child));
            panel.treeTable.getTreeSelectionModel().setSelectionPath(createdPath);
        }
    }
}
