package com.zalrora;

import com.daltevex.filter.Filter;
import com.daltevex.treemap.AbstractTreeMapNode;

/**
 * Filters the nodes of a treemap model by a filter of rows: com.daltevex.treemap's coordinator,
 * under this package.
 */
public class TreeMapFilterCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> extends com.daltevex.treemap.TreeMapFilterCoordinator<N, Row> {
    /**
     * Passes the filter and model to the base coordinator; N must be an AbstractTreeMapNode over
     * the same Row.
     */
    public TreeMapFilterCoordinator(Filter<Row> filter, com.daltevex.treemap.TreeMapModel<N, Row, ?, ?, ?> model) {
        super(filter, model);
    }
}
