package com.zalrora;

/**
 * A column of the data as the treemap uses it: com.daltevex.treemap's, under this package.
 */
public interface TreeMapField<N, Column> extends com.daltevex.treemap.TreeMapField<N, Column> {
}
