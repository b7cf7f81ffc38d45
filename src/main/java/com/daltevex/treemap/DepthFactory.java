package com.daltevex.treemap;

import java.util.List;

/**
 * The depths, found by name; all levels come first as the default.
 */
public class DepthFactory extends EntryFactory<Depth> {
    /**
     * Integer.MAX_VALUE lets display pass every depth; it is listed first, so getDefault returns
     * it.
     */
    public static final Depth ALL = new Depth("All", Integer.MAX_VALUE);

    private static final DepthFactory ourInstance = new DepthFactory();

    private DepthFactory() {
        super(ALL, new Depth("1", 1), new Depth("2", 2), new Depth("3", 3), new Depth("4", 4), new Depth("5", 5));
    }

    public static DepthFactory getInstance() {
        return ourInstance;
    }

    public List<Depth> getDepths() {
        return entries();
    }
}
