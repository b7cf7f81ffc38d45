/*
 * A placeholder field for "no column": its type is Object, every node's value and its index are
 * null, and it reports itself invalid and not unique.
 */
package com.daltevex.treemap;

/**
 * The field that stands for no column ("None" in the choices).
 */
public class NoTreeMapField<N, Column> extends AbstractTreeMapField<N, Column> {
    public Class getType() {
        return Object.class;
    }

    public String getName() {
        return "None";
    }

    public Object getValue(N node) {
        return null;
    }

    public Column getIndex() {
        return null;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isEveryValueUnique() {
        return false;
    }

    /**
     * Any two instances are equal, matching the constant hash code below.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NoTreeMapField;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
