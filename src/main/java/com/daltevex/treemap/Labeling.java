package com.daltevex.treemap;

/**
 * Where the label of a parent goes.
 */
public class Labeling {
    private final String name;
    private final boolean header;
    private final boolean labelsShown;

    /**
     * The name is what EntryFactory matches and what toString shows, so it must differ between
     * labelings.
     */
    Labeling(String name, boolean header, boolean labelsShown) {
        this.name = name;
        this.header = header;
        this.labelsShown = labelsShown;
    }

    /**
     * @return true if the parent's label is drawn in a header band kept free above its children
     */
    public boolean isHeader() {
        return header;
    }

    /**
     * @return true if labels are drawn at all
     */
    public boolean isLabelsShown() {
        return labelsShown;
    }

    @Override
    public String toString() {
        return name;
    }
}
