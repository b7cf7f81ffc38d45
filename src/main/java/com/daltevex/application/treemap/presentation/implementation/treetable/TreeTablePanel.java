/*
 * Shows a treemap model as a tree table whose rows are rebuilt from the model's root each time the
 * model is set, its table changes or its grouping changes. A TreeTableSelectionCoordinator links
 * the table's selection model with the treemap's selection, and it is made again only when a
 * different model is set.
 */
package com.daltevex.application.treemap.presentation.implementation.treetable;

import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;
import com.daltevex.application.treemap.presentation.implementation.TreeMapRow;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The nodes of a treemap as a tree table: a row for each node, below its group, with the values of
 * every variable. Selecting rows selects their nodes in the treemap, and the other way round.
 */
public class TreeTablePanel extends JPanel {
    private final boolean showRoot;
    private final TreeTable treeTable = new TreeTable();
    private TreeMapModel model;
    private TreeTableSelectionCoordinator selectionCoordinator;

    private final TreeMapListener listener = new TreeMapListener() {
        public void tableModelChanged() {
            updateRows();
        }

        public void treeMapChanged(TreeMapEvent event) {
            // Other treemap events leave the rows, and so their expanded state, as they are.
            if (event.isGroupByChanged()) {
                updateRows();
            }
        }
    };

    /**
     * @param showRoot true to show the root as the one top row, false to show its children as the
     *                 top rows
     */
    public TreeTablePanel(boolean showRoot) {
        super(new BorderLayout());
        this.showRoot = showRoot;
        treeTable.setShowGrid(false);
        add(new JScrollPane(treeTable), BorderLayout.CENTER);
    }

    @SuppressWarnings("unchecked")
    public void setModel(TreeMapModel model) {
        TreeMapModel oldModel = this.model;
        if (this.model != null) {
            this.model.removeListener(listener);
        }
        this.model = model;
        model.addListener(listener);
        updateRows();
        // Setting the same model again keeps the existing coordinator, though its listener is
        // removed and added back above and the rows are rebuilt.
        if (selectionCoordinator == null || oldModel != model) {
            selectionCoordinator = new TreeTableSelectionCoordinator(treeTable, treeTable.getSelectionModel(), model.getSelection());
        }
    }

    private void updateRows() {
        // The table model reads this local copy, so it keeps answering from the model it was built
        // for even after setModel replaces the field.
        final TreeMapModel model = this.model;
        TreeTableModel<TreeMapRow> tableModel = new TreeTableModel<TreeMapRow>() {
            public int getColumnCount() {
                // Adds one column, for the names: with 3 variables the columns run from 0 to 3,
                // and column 2 reads data frame column key 1, the same offset
                // TreeMapRow.getValueAt uses.
                return model.getColumnCount() + 1;
            }

            @Override
            @SuppressWarnings("unchecked")
            public String getColumnName(int column) {
                return column == 0 ? "Name" : model.getColumnName(model.getDataFrame().getColumnKey(column - 1));
            }
        };
        List<TreeMapRow> rows = new ArrayList<TreeMapRow>();
        AbstractTreeMapNode root = (AbstractTreeMapNode) model.getRoot();
        // A null root gives an empty table. The rows are new objects each time, so every row
        // starts collapsed again.
        if (root != null) {
            TreeMapRow rootRow = new TreeMapRow(model, root);
            if (showRoot) {
                rows.add(rootRow);
            } else {
                rows.addAll(rootRow.getChildren());
            }
        }
        tableModel.setOriginalRows(rows);
        treeTable.setModel(tableModel);
    }

    public TreeTable getTreeTable() {
        return treeTable;
    }
}
