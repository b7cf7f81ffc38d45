package com.daltevex.treemap;

/**
 * A treemap node whose size the model sets before the layout runs.
 */
public interface MutableTreeMapNode extends TreeMapNode {
    /**
     * Set by the model before layout; layouts read it back through getSize.
     */
    void setSize(double size);
}
