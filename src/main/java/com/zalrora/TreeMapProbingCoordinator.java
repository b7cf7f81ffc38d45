package com.zalrora;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.treemap.AbstractTreeMapNode;

/**
 * Keeps the probed row and the probed node of a treemap model the same: com.daltevex.treemap's
 * coordinator, under this package.
 */
public class TreeMapProbingCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> extends com.daltevex.treemap.TreeMapProbingCoordinator<N, Row> {
    /**
     * Adds no behaviour; the library's coordinator keeps the probed row and the probed node in
     * step.
     */
    public TreeMapProbingCoordinator(MutableSingleSelection<Row> probing, com.daltevex.treemap.TreeMapModel<N, Row, ?, ?, ?> model) {
        super(probing, model);
    }
}
