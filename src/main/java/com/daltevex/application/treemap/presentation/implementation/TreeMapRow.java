package com.daltevex.application.treemap.presentation.implementation;

import com.jidesoft.grid.ExpandableRow;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a treemap as a row of a tree table: the first column its label, then a column for each
 * variable with the node's value (for a leaf, its row's value; for a group, the aggregation of its
 * leaves' values). The rows of its children are made when first asked for.
 */
public class TreeMapRow implements ExpandableRow {
    private final TreeMapModel model;
    private final AbstractTreeMapNode node;
    private List<TreeMapRow> children;
    private boolean expanded;

    public TreeMapRow(TreeMapModel model, AbstractTreeMapNode node) {
        this.model = model;
        this.node = node;
    }

    public AbstractTreeMapNode getNode() {
        return node;
    }

    @SuppressWarnings("unchecked")
    public Object getValueAt(int column) {
        if (column == 0) {
            return model.getLabelName(node);
        }
        if (model.hasNoChildren(node)) {
            // Column 0 holds the label, so data column n maps to key n - 1.
            Object value = model.getValueAt(node, model.getDataFrame().getColumnKey(column - 1));
            // Array values are shown through the model's string form rather than as the raw array.
            return value != null && value.getClass().isArray() ? model.getStringValue(node, model.getTreeMapField(column - 1)) : value;
        }
        // A group has no row of its own, so its cell shows the aggregate over its leaves.
        return model.getAggregateValue(node, model.getTreeMapField(column - 1));
    }

    @SuppressWarnings("unchecked")
    public List<TreeMapRow> getChildren() {
        // Children are built once and cached, so later changes to the model's children are not
        // seen by this row.
        if (children == null) {
            children = new ArrayList<TreeMapRow>();
            for (Object child : model.getChildren(node)) {
                children.add(new TreeMapRow(model, (AbstractTreeMapNode) child));
            }
        }
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
