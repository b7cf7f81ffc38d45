package com.daltevex.treemap;

/**
 * Base of the fields: named by their column.
 */
public abstract class AbstractTreeMapField<N, Column> implements TreeMapField<N, Column> {
    /**
     * The name doubles as the display text, so lists of fields show the field's name.
     */
    @Override
    public String toString() {
        return getName();
    }
}
