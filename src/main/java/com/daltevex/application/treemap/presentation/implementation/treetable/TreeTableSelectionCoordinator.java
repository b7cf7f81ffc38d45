/*
 * Keeps a table's row selection and a shared MutableSelection of tree map nodes in step, in both
 * directions. A listener on the selection expands the tree to each newly selected node, then
 * rewrites the row selection to match. A listener on the ListSelectionModel rebuilds the selection
 * from the selected rows. Both listeners share the one updating flag, so a change made by one of
 * them is ignored by the other instead of echoing back.
 */
package com.daltevex.application.treemap.presentation.implementation.treetable;

import com.jidesoft.grid.TreeTable;
import com.daltevex.application.treemap.presentation.implementation.TreeMapRow;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.daltevex.treemap.TreeMapNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TreeTableSelectionCoordinator {

    // Prevents the two listeners from re-triggering each other
    private boolean updating = false;

    public TreeTableSelectionCoordinator(final TreeTable treeTable, final ListSelectionModel listSelectionModel, final MutableSelection<AbstractTreeMapNode> selection) {
        selection.addSelectionListener(new SelectionListener<AbstractTreeMapNode>() {

            public void selectionChanged(SelectionEvent<AbstractTreeMapNode> event) {
                if (!updating) {
                    updating = true;
                    try {
                        // Expanding first makes rows for the selected nodes exist before the scan
                        // below looks for them. Only affected nodes that are still selected are
                        // expanded, so a deselection collapses nothing.
                        for (AbstractTreeMapNode affectedNode : event.getAffected()) {
                            if (selection.isSelected(affectedNode))
                                expand(affectedNode);
                        }
                        // Batches the per-row adds and removes. The final event sent when
                        // adjusting ends arrives while updating is still true, so the list
                        // listener skips it too.
                        listSelectionModel.setValueIsAdjusting(true);
                        // Every row is set explicitly, so stale selections from earlier changes
                        // are cleared. For example, with rows 2 and 5 selected among 8 rows, this
                        // adds two intervals and removes six.
                        for (int i = 0; i < treeTable.getModel().getRowCount(); i++) {
                            final TreeMapRow hierarchyRow = (TreeMapRow) treeTable.getRowAt(i);
                            if (hierarchyRow != null) {
                                final AbstractTreeMapNode o = hierarchyRow.getNode();
                                if (selection.isSelected(o)) {
                                    listSelectionModel.addSelectionInterval(i, i);
                                    // Each selected row is scrolled to in turn, so with several
                                    // selected rows the last one scanned ends up visible.
                                    treeTable.scrollRowToVisible(i);
                                } else {
                                    listSelectionModel.removeSelectionInterval(i, i);
                                }
                            }
                        }
                        listSelectionModel.setValueIsAdjusting(false);
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } catch (Error ex) {
                        ex.printStackTrace();
                    } finally {
                        updating = false;
                    }
                }
            }

            // Walks the node's path. For each node on it, finds the first row showing that node
            // and expands it. The row count is re-read on every scan, so rows added by an earlier
            // expansion are searched for the later path nodes.
            private void expand(AbstractTreeMapNode node) {
                if (node != null) {
                    AbstractTreeMapNode[] path = node.getPath();
                    for (int i = 0; i < path.length; i++) {
                        TreeMapNode treeNode = path[i];
                        for (int r = 0; r < treeTable.getModel().getRowCount(); r++) {
                            final TreeMapRow hierarchyRow = (TreeMapRow) treeTable.getRowAt(r);
                            if (hierarchyRow != null) {
                                final AbstractTreeMapNode o = hierarchyRow.getNode();
                                if (o.equals(treeNode)) {
                                    treeTable.expandRow(r, true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });

        listSelectionModel.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent event) {
                // Adjusting events are skipped, so a drag gives one update when it ends. The
                // updating check drops events caused by the selection listener's own changes.
                if (!event.getValueIsAdjusting() && !updating) {
                    updating = true;
                    try {
                        if (!listSelectionModel.isSelectionEmpty()) {
                            List<AbstractTreeMapNode> selected = new ArrayList<>();
                            // Collects nodes in ascending row order. For example, rows 1 and 4
                            // selected give a two-node list, which replaces the whole selection in
                            // one call.
                            for (int r = 0; r < treeTable.getRowCount(); r++) {
                                if (listSelectionModel.isSelectedIndex(r)) {
                                    final TreeMapRow hierarchyRow = (TreeMapRow) treeTable.getRowAt(r);
                                    final AbstractTreeMapNode o = hierarchyRow.getNode();
                                    selected.add(o);
                                }
                            }
                            selection.setSelectedElements(selected);
                        } else {
                            // An empty row selection clears the shared selection rather than
                            // passing an empty list.
                            selection.clearSelection();
                        }
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } catch (Error ex) {
                        ex.printStackTrace();
                    } finally {
                        updating = false;
                    }
                }
            }
        });
    }
}
