/*
 * Shows a treemap model as a Swing tree in a scroll pane. An adapter answers the tree's questions
 * about the structure directly from the model on each call. A renderer adds each node's percentage
 * of its parent's size to the label. Selecting in the tree replaces the model's selection, and a
 * change of grouping in the model tells the tree that its whole structure changed.
 */
package com.daltevex.treetable.swing;

import com.daltevex.treemap.TreeMapEvent;
import com.daltevex.treemap.TreeMapListener;
import com.daltevex.treemap.TreeMapModel;
import com.daltevex.treetable.AbstractTreeTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The nodes of a treemap model in a Swing tree: each node shown with its label and its share of
 * its parent's size; selecting in the tree selects the nodes of the model.
 */
public class SwingTreeTable<N, Row, Column> extends AbstractTreeTable<JComponent, N, Row, Column, Color, Font> {
    private final TreeMapModel<N, Row, Column, Color, Font> model;
    /**
     * Listeners the tree registers through the adapter. They receive only the structure change
     * sent when grouping changes.
     */
    private final List<TreeModelListener> listeners = new ArrayList<>();
    private final JTree tree;
    private final JScrollPane scrollPane;

    public SwingTreeTable(final TreeMapModel<N, Row, Column, Color, Font> model) {
        this.model = model;
        tree = new JTree(new TreeModel() {
            public Object getRoot() {
                return model.getRoot();
            }

            @SuppressWarnings("unchecked")
            public Object getChild(Object parent, int index) {
                // Walks the children in order, so each call costs up to index steps. An index past
                // the end gives null.
                int i = 0;
                for (N child : model.getChildren((N) parent)) {
                    if (i++ == index) {
                        return child;
                    }
                }
                return null;
            }

            @SuppressWarnings("unchecked")
            public int getChildCount(Object parent) {
                return model.getChildCount((N) parent);
            }

            @SuppressWarnings("unchecked")
            public boolean isLeaf(Object node) {
                return model.hasNoChildren((N) node);
            }

            // Edits from the tree are ignored, and the model is never changed here.
            public void valueForPathChanged(TreePath path, Object newValue) {
            }

            @SuppressWarnings("unchecked")
            public int getIndexOfChild(Object parent, Object child) {
                int i = 0;
                for (N c : model.getChildren((N) parent)) {
                    // Matches by identity, not equals. A child that is not found gives -1.
                    if (c == child) {
                        return i;
                    }
                    i++;
                }
                return -1;
            }

            public void addTreeModelListener(TreeModelListener listener) {
                listeners.add(listener);
            }

            public void removeTreeModelListener(TreeModelListener listener) {
                listeners.remove(listener);
            }
        });
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            @Override
            @SuppressWarnings("unchecked")
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                N node = (N) value;
                String text = model.getLabelName(node);
                // The root has no parent, so it shows its label alone.
                N parent = model.isRoot(node) ? null : model.getParent(node);
                double sum = parent != null ? model.getSumSize(parent) : 0;
                // A parent whose size sum is zero or negative shows no percentage, which avoids
                // dividing by it. A size of 25 under a sum of 200 gives " (12.5%)", formatted in
                // the default locale.
                if (sum > 0) {
                    text += String.format(" (%.1f%%)", 100 * model.getSize(node) / sum);
                }
                return super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
            }
        });
        tree.addTreeSelectionListener(e -> {
            // The model's selection is replaced with the last node of each selected path. It
            // becomes an empty list when the tree has nothing selected.
            List<N> nodes = new ArrayList<>();
            TreePath[] paths = tree.getSelectionPaths();
            if (paths != null) {
                for (TreePath path : paths) {
                    nodes.add((N) path.getLastPathComponent());
                }
            }
            model.getSelection().setSelectedElements(nodes);
        });
        model.addListener(new TreeMapListener() {
            public void tableModelChanged() {
            }

            public void treeMapChanged(TreeMapEvent event) {
                // Only a change of grouping rebuilds the tree from its root. Other treemap events
                // leave it as it is.
                if (event.isGroupByChanged()) {
                    TreeModelEvent changed = new TreeModelEvent(this, new Object[]{model.getRoot()});
                    for (TreeModelListener listener : listeners) {
                        listener.treeStructureChanged(changed);
                    }
                }
            }
        });
        scrollPane = new JScrollPane(tree);
    }

    public JComponent getNativeComponent() {
        // The scroll pane wrapping the tree is the component to add to a layout.
        return scrollPane;
    }
}
