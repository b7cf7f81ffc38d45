/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.util.List;

/**
 * A row of a tree table that holds rows below it, shown while it is expanded.
 */
public interface ExpandableRow extends Row {
    /**
     * @return the rows below this one, an empty list for a leaf
     */
    List<? extends ExpandableRow> getChildren();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
