package com.daltevex.data.table;

/**
 * A class describing, how two table columns (not within the same table necessarily) are logically 
 * joined (like a foreign key). 
 */
public final class ColumnPair {
    private ModelColumn target;
    private ModelColumn source;

    /**
     * Source is the column whose values are looked up; target is the column holding the value to
     * look up.
     */
    public ColumnPair(ModelColumn source, ModelColumn target) {
        this.source = source;
        this.target = target;
    }

    public final ModelColumn getSource() {
        return source;
    }

    public final ModelColumn getTarget() {
        return target;
    }
}
