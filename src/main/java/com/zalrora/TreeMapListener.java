package com.zalrora;

/**
 * Told when the data of a treemap model changed, and when its tree, layout or colors changed; the
 * events of com.daltevex.treemap's models are handed on here.
 */
public interface TreeMapListener extends com.daltevex.treemap.TreeMapListener {
    void treeMapChanged(TreeMapEvent event);

    /**
     * Events from the library's models arrive here; any event that is not this package's
     * TreeMapEvent makes the cast throw ClassCastException.
     */
    default void treeMapChanged(com.daltevex.treemap.TreeMapEvent event) {
        treeMapChanged((TreeMapEvent) event);
    }
}
