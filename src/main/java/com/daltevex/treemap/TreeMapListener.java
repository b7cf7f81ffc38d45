package com.daltevex.treemap;

/**
 * Told when the data of a treemap model changed, and when its tree, layout or colors changed.
 */
public interface TreeMapListener {
    void tableModelChanged();

    /**
     * The event tells what changed, such as a new grouping.
     */
    void treeMapChanged(TreeMapEvent event);
}
