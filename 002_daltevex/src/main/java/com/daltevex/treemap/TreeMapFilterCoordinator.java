package com.daltevex.treemap;

import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;

/**
 * Filters the nodes of a treemap model by a filter of rows: a leaf is filtered when its row is,
 * a parent when all its leaves are. Applied again when the tree is built again.
 */
public class TreeMapFilterCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> {
    private final Filter<Row> filter;
    private final TreeMapModel<N, Row, ?, ?, ?> model;

    public TreeMapFilterCoordinator(Filter<Row> filter, TreeMapModel<N, Row, ?, ?, ?> model) {
        this.filter = filter;
        this.model = model;
        filter.addFilterListener(new FilterListener<Row>() {
            public void filterChanged(FilterEvent<Row> event) {
                apply();
            }
        });
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
            }

            public void treeMapChanged(TreeMapEvent event) {
                if (event.isGroupByChanged()) {
                    apply();
                }
            }
        });
        apply();
    }

    private void apply() {
        for (N node : model.depthFirstIterator(model.getRoot())) {
            boolean filtered;
            if (node.getRow() != null) {
                filtered = filter.isFiltered(node.getRow());
            } else {
                filtered = node.getChildCount() > 0;
                for (N child : node.getChildren()) {
                    filtered &= model.getFilter().isFiltered(child);
                }
            }
            if (filtered != model.getFilter().isFiltered(node, this)) {
                model.getFilter().setFiltered(node, filtered, this);
            }
        }
    }
}
