package com.daltevex.treemap;

import java.util.List;

/**
 * The labelings, found by name; surround (a header above the children) comes first as the
 * default.
 */
public class LabelingFactory extends EntryFactory<Labeling> {
    /**
     * The only labeling with a header; listed first, so it is the default.
     */
    public static final Labeling SURROUND = new Labeling("Surround", true, true);
    /**
     * The parent's label is drawn over its children.
     */
    public static final Labeling OVERLAY = new Labeling("Overlay", false, true);
    /**
     * The parent's label is drawn over its children, as large as the parent allows.
     */
    public static final Labeling EXPAND = new Labeling("Expand", false, true);
    public static final Labeling NONE = new Labeling("None", false, false);

    private static final LabelingFactory ourInstance = new LabelingFactory();

    private LabelingFactory() {
        // OVERLAY and EXPAND carry the same flags, so tell them apart by reference or name, not by
        // flags.
        super(SURROUND, OVERLAY, EXPAND, NONE);
    }

    public static LabelingFactory getInstance() {
        return ourInstance;
    }

    public List<Labeling> getLabelings() {
        return entries();
    }
}
