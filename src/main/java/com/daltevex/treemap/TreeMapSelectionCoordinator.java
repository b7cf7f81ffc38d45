/*
 * Mirrors the row selection and the model's node selection in both directions, guarded by one
 * shared updating flag so the write each listener makes does not trigger the reverse conversion.
 * Each listener rebuilds the whole other selection from the current contents of its own side, not
 * from the event, and replaces it with one setSelectedElements call.
 */
package com.daltevex.treemap;

import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected rows and the selected nodes of a treemap model the same: selecting rows
 * selects their leaves, selecting nodes selects the rows of all the leaves below them.
 */
public class TreeMapSelectionCoordinator<N extends AbstractTreeMapNode<N, Row, ?, ?, ?>, Row> {
    private boolean updating;

    public TreeMapSelectionCoordinator(final MutableSelection<Row> selection, final TreeMapModel<N, Row, ?, ?, ?> model) {
        selection.addSelectionListener(new SelectionListener<Row>() {
            public void selectionChanged(SelectionEvent<Row> event) {
                if (updating) {
                    return;
                }
                updating = true;
                try {
                    List<N> nodes = new ArrayList<>();
                    // Rows the model has no leaf for are dropped, so the node selection can be
                    // smaller than the row selection.
                    for (Row row : selection) {
                        N node = model.getNode(row);
                        if (node != null) {
                            nodes.add(node);
                        }
                    }
                    model.getSelection().setSelectedElements(nodes);
                } finally {
                    updating = false;
                }
            }
        });
        model.getSelection().addSelectionListener(new SelectionListener<N>() {
            public void selectionChanged(SelectionEvent<N> event) {
                if (updating) {
                    return;
                }
                updating = true;
                try {
                    List<Row> rows = new ArrayList<>();
                    for (N node : model.getSelection()) {
                        // Every node the preorder walk yields that holds a row adds that row, so
                        // selecting a group selects the rows of all the leaves below it.
                        for (N leaf : model.preorderEnumeration(node)) {
                            if (leaf.getRow() != null) {
                                rows.add(leaf.getRow());
                            }
                        }
                    }
                    selection.setSelectedElements(rows);
                } finally {
                    updating = false;
                }
            }
        });
    }
}
