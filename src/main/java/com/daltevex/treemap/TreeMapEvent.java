package com.daltevex.treemap;

/**
 * Describes what changed in the treemap; the same event as com.zalrora's, under this package.
 */
public class TreeMapEvent extends com.zalrora.TreeMapEvent {
    /**
     * Passes the three flags on to com.zalrora.TreeMapEvent and adds nothing of its own.
     */
    public TreeMapEvent(boolean groupByChanged, boolean layoutChanged, boolean colorsChanged) {
        super(groupByChanged, layoutChanged, colorsChanged);
    }
}
