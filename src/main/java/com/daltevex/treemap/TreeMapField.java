package com.daltevex.treemap;

/**
 * A column of the data as the treemap uses it: to group by, size, color or label the nodes.
 */
public interface TreeMapField<N, Column> {
    /**
     * A raw Class, so nothing ties it at compile time to what getValue returns.
     */
    Class getType();

    String getName();

    /**
     * @return the value of this field for the node (for a leaf, its row's value)
     */
    Object getValue(N node);

    /**
     * @return the column key, or null when this field stands for no column
     */
    Column getIndex();

    /**
     * @return false when this field stands for no column
     */
    boolean isValid();

    /**
     * @return true if no two rows hold the same value of this field (it then groups nothing)
     */
    boolean isEveryValueUnique();
}
