package com.zalrora;

import com.daltevex.selection.MutableSelection;
import com.daltevex.treemap.AbstractTreeMapNode;

/**
 * Keeps the selected rows and the selected nodes of a treemap model the same: com.daltevex.treemap's
 * coordinator, under this package.
 */
public class TreeMapSelectionCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> extends com.daltevex.treemap.TreeMapSelectionCoordinator<N, Row> {
    /**
     * Adds no behaviour; the library's coordinator keeps the selected rows and the selected nodes
     * in step.
     */
    public TreeMapSelectionCoordinator(MutableSelection<Row> selection, com.daltevex.treemap.TreeMapModel<N, Row, ?, ?, ?> model) {
        super(selection, model);
    }
}
