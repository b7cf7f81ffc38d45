/*
 * DatasetAttributePanel.setData queues this task, which fills the panel's table, treeTableModel
 * and treeTable fields; updateButtonStates and revealNode read those fields, so they work only
 * after run. Table selections reach updateButtonStates through valueChanged here, and tree
 * selections go through TreeSelectionRefresher.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v3.attribute.DistillerGroup;
import com.daltevex.application.info.distiller.v3.TableFactory;
import com.daltevex.application.info.distiller.v3.treetable.OrientationTreeTableModel;
import com.daltevex.util.swing.table.ComboBoxTableCellEditor;
import com.daltevex.util.swing.table.ComboBoxTableCellRenderer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Builds the table and the tree of the filter lists page on the event thread, then shows the page;
 * a selection in the table updates the page's buttons.
 */
class ViewInitializer implements Runnable, ListSelectionListener {
    final DatasetAttributePanel panel;

    ViewInitializer(DatasetAttributePanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.table = TableFactory.createTable(panel.createTableModel(panel.dataSource));
        panel.tableScrollPane.setViewportView(panel.table);
        panel.treeTableModel = new OrientationTreeTableModel(panel.attributeModel);
        panel.treeTable = TableFactory.createTreeTable(panel.treeTableModel);
        // Each column's renderer and editor share one array, so the shown choices match the
        // editable ones. Columns are looked up by header name, so these names must match the
        // model's column names.
        final String[] orientations = new String[]{"horizontal", "vertical"};
        panel.treeTable.getColumnExt("Orientation").setCellRenderer(new ComboBoxTableCellRenderer(orientations));
        panel.treeTable.getColumnExt("Orientation").setCellEditor(new ComboBoxTableCellEditor(orientations));
        final String[] orders = new String[]{"ascending", "descending"};
        panel.treeTable.getColumnExt("Order").setCellRenderer(new ComboBoxTableCellRenderer(orders));
        panel.treeTable.getColumnExt("Order").setCellEditor(new ComboBoxTableCellEditor(orders));
        // These columns stay in the model but are hidden from the view.
        panel.treeTable.getColumnExt("ColumnName").setVisible(false);
        panel.treeTable.getColumnExt("Color").setVisible(false);
        // Expanding before packing lets packAll size the columns for the nested rows too, not just
        // the top level.
        panel.treeTable.expandAll();
        panel.treeTable.packAll();
        panel.treeScrollPane.setViewportView(panel.treeTable);

        // The box is checked only when the root's orientation is exactly "vertical"; any other
        // value, including null, leaves it unchecked without an exception. The change listener is
        // added only afterwards, so this initial setting doesn't fire it.
        panel.verticalCheckBox.setSelected("vertical".equals(((DistillerGroup) panel.attributeModel.getRoot()).getOrientation()));
        panel.verticalCheckBox.addChangeListener(new OrientationListener(this));
        panel.table.getSelectionModel().addListSelectionListener(this);
        panel.treeTable.getTreeSelectionModel().addTreeSelectionListener(new TreeSelectionRefresher(this));
        panel.updateButtonStates();
        panel.mainPanel.validate();
        panel.setContent(panel.mainPanel);
    }

    public void valueChanged(ListSelectionEvent e) {
        panel.updateButtonStates();
    }
}
