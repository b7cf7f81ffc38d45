/*
 * Keeps the three leaf renderings as shared constants and offers them through one instance,
 * passing them to the super constructor in the order FLAT, FLAT_NO_BORDER, CUSHION. FLAT is the
 * only one with borders, and CUSHION the only one shaded.
 */
package com.daltevex.treemap;

import java.util.List;

/**
 * The renderings, found by name; flat comes first as the default.
 */
public class RenderingFactory extends EntryFactory<Rendering> {
    public static final Rendering FLAT = new Rendering("Flat", true, false);
    public static final Rendering FLAT_NO_BORDER = new Rendering("Flat No Border", false, false);
    public static final Rendering CUSHION = new Rendering("Cushion", false, true);

    private static final RenderingFactory ourInstance = new RenderingFactory();

    private RenderingFactory() {
        super(FLAT, FLAT_NO_BORDER, CUSHION);
    }

    public static RenderingFactory getInstance() {
        return ourInstance;
    }

    public List<Rendering> getRenderings() {
        return entries();
    }
}
