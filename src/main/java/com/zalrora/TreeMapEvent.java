/*
 * A value object holding three independent flags, fixed at construction, that say whether the
 * grouping, the layout or the colors changed; any combination, including none or all, can be set.
 * toString prints all three.
 */
package com.zalrora;

/**
 * Describes what changed in the treemap.
 */
public class TreeMapEvent {
    private final boolean groupByChanged;
    private final boolean layoutChanged;
    private final boolean colorsChanged;

    public TreeMapEvent(boolean groupByChanged, boolean layoutChanged, boolean colorsChanged) {
        this.groupByChanged = groupByChanged;
        this.layoutChanged = layoutChanged;
        this.colorsChanged = colorsChanged;
    }

    public boolean isGroupByChanged() {
        return groupByChanged;
    }

    public boolean isLayoutChanged() {
        return layoutChanged;
    }

    public boolean isColorsChanged() {
        return colorsChanged;
    }

    @Override
    public String toString() {
        return "TreeMapEvent{" +
                "groupByChanged=" + groupByChanged +
                ", layoutChanged=" + layoutChanged +
                ", colorsChanged=" + colorsChanged +
                '}';
    }
}
