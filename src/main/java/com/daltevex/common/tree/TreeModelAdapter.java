/*
 * Wraps another Swing tree model and forwards each call unchanged, listener registration included,
 * so the wrapper adds no state or events of its own and answers exactly as the source does.
 */
package com.daltevex.common.tree;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * Presents a tree model through another object: every call, listeners included, goes to the
 * source, so the events the source fires reach the listeners added here.
 */
public class TreeModelAdapter implements TreeModel {
    private final TreeModel source;

    public TreeModelAdapter(TreeModel source) {
        // Every later call reads the current state of this source, so changes to it show through
        // at once.
        this.source = source;
    }

    @Override
    public Object getRoot() {
        return source.getRoot();
    }

    @Override
    public Object getChild(Object parent, int index) {
        return source.getChild(parent, index);
    }

    @Override
    public int getChildCount(Object parent) {
        return source.getChildCount(parent);
    }

    @Override
    public boolean isLeaf(Object node) {
        return source.isLeaf(node);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        // Edits are applied to the source, so every other holder of the source sees them.
        source.valueForPathChanged(path, newValue);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return source.getIndexOfChild(parent, child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        source.addTreeModelListener(listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        // Removal also goes to the source, so a listener added directly on the source can be
        // removed here too.
        source.removeTreeModelListener(listener);
    }
}
