/*
 * Builds the two views of AttributeSelectionPanel on the event thread: the available-attributes
 * table from the data source and the tree-table from the dataset. It then installs the selection
 * listeners, sets the initial button states and makes mainPanel the screen's view. It reads and
 * writes the panel's fields directly, so dataSource and datasetModel must be set before it runs.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.swing.table.ComboBoxTableCellEditor;
import com.daltevex.util.swing.table.ComboBoxTableCellRenderer;

import com.daltevex.application.info.distiller.v3.TableFactory;
import com.daltevex.application.info.distiller.v3.treetable.RendererTreeTableModel;

class TreeInitializer implements Runnable {
    final AttributeSelectionPanel owner;

    TreeInitializer(AttributeSelectionPanel owner) {
        this.owner = owner;
    }

    public void run() {
        owner.attributeTable = TableFactory.createTable(owner.createTableModel(owner.dataSource));
        owner.tableScrollPane.setViewportView(owner.attributeTable);
        owner.treeModel = new RendererTreeTableModel(owner.datasetModel);
        owner.attributeTree = TableFactory.createTreeTable(owner.treeModel);
        // The Renderer column shows and edits its value as a choice among these three names.
        String[] renderers = new String[]{"text", "heat", "range"};
        owner.attributeTree.getColumnExt("Renderer").setCellRenderer(new ComboBoxTableCellRenderer(renderers));
        owner.attributeTree.getColumnExt("Renderer").setCellEditor(new ComboBoxTableCellEditor(renderers));
        // These columns stay in the model but are hidden from view.
        owner.attributeTree.getColumnExt("ColumnName").setVisible(false);
        owner.attributeTree.getColumnExt("Color").setVisible(false);
        owner.attributeTree.getColumnExt("Min").setVisible(false);
        owner.attributeTree.getColumnExt("Max").setVisible(false);
        // Expanding before packing lets the column widths be measured over the rows of all nodes.
        owner.attributeTree.expandAll();
        owner.attributeTree.packAll();
        owner.treeScrollPane.setViewportView(owner.attributeTree);

        // Listeners are added only after both widgets exist, since updateButtonStates reads both.
        owner.attributeTable.getSelectionModel().addListSelectionListener(new AttributeSelectionChangeListener(this));
        owner.attributeTree.getTreeSelectionModel().addTreeSelectionListener(new TreeSelectionChangeListener(this));

        // No selection event has fired yet, so the initial enabled state is set directly.
        owner.updateButtonStates();

        owner.mainPanel.validate();

        owner.setView(owner.mainPanel);
    }
}
