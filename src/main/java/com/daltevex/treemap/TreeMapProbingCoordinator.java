/*
 * Mirrors probing in both directions between a row single selection and the model's node probing.
 * Each listener converts the newly probed item and writes it to the other side. Writing there
 * fires the other listener, so both share the updating flag and return at once while it is set,
 * which stops the echo. The flag is reset in a finally block so a failing setter cannot leave both
 * directions blocked.
 */
package com.daltevex.treemap;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

/**
 * Keeps the probed row and the probed node of a treemap model the same: probing a row probes its
 * leaf, probing a leaf probes its row (and probing a parent probes no row).
 */
public class TreeMapProbingCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> {
    /**
     * True while one listener is writing to the other side; both listeners check it.
     */
    private boolean updating;

    public TreeMapProbingCoordinator(final MutableSingleSelection<Row> probing, final TreeMapModel<N, Row, ?, ?, ?> model) {
        probing.addSingleSelectionListener(new SingleSelectionListener<Row>() {
            public void selectionChanged(SingleSelectionEvent<Row> event) {
                if (updating) {
                    return;
                }
                updating = true;
                try {
                    Row row = probing.getSelected();
                    // A null probe, or a row the model has no leaf for, clears the node probe.
                    N node = row != null ? model.getNode(row) : null;
                    if (node != null) {
                        model.getProbing().setSelected(node);
                    } else {
                        model.getProbing().clearSelection();
                    }
                } finally {
                    updating = false;
                }
            }
        });
        model.getProbing().addSingleSelectionListener(new SingleSelectionListener<N>() {
            public void selectionChanged(SingleSelectionEvent<N> event) {
                if (updating) {
                    return;
                }
                updating = true;
                try {
                    N node = model.getProbing().getSelected();
                    // A parent node has no row, so probing a group clears the row probe.
                    Row row = node != null ? node.getRow() : null;
                    if (row != null) {
                        probing.setSelected(row);
                    } else {
                        probing.clearSelection();
                    }
                } finally {
                    updating = false;
                }
            }
        });
    }
}
