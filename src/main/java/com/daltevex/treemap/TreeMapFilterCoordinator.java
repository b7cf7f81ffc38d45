package com.daltevex.treemap;

import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;

/**
 * Filters the nodes of a treemap model by a filter of rows: the node of a row is filtered when its
 * row is, so the model's filter counts rows. Applied again when the tree is built again.
 */
public class TreeMapFilterCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> {
    private final Filter<Row> filter;
    private final TreeMapModel<N, Row, ?, ?, ?> model;

    public TreeMapFilterCoordinator(Filter<Row> filter, TreeMapModel<N, Row, ?, ?, ?> model) {
        this.filter = filter;
        this.model = model;
        // Each change of the row filter is carried over to the nodes at once.
        filter.addFilterListener(new FilterListener<Row>() {
            public void filterChanged(FilterEvent<Row> event) {
                apply();
            }
        });
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
            }

            public void treeMapChanged(TreeMapEvent event) {
                // Only a new grouping replaces the nodes; other tree changes keep the nodes and so
                // their filter state.
                if (event.isGroupByChanged()) {
                    // The nodes of the former tree leave the filter
                    model.getFilter().clearFilter(TreeMapFilterCoordinator.this);
                    apply();
                }
            }
        });
        // The tree present at construction gets the filter state of its rows right away.
        apply();
    }

    private void apply() {
        for (N node : model.depthFirstIterator(model.getRoot())) {
            // Only nodes with a row are set, and only when their state differs, so parents and
            // unchanged leaves are left as they are.
            if (node.getRow() != null && filter.isFiltered(node.getRow()) != model.getFilter().isFiltered(node, this)) {
                model.getFilter().setFiltered(node, filter.isFiltered(node.getRow()), this);
            }
        }
    }
}
