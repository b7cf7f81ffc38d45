package com.zalrora;

/**
 * A treemap node whose size is set before the layout runs.
 */
public interface MutableTreeMapNode extends TreeMapNode {
    /**
     * Layouts read this back through getSize to share out the parent's area.
     */
    void setSize(double size);
}
