/*
 * Stand-in for an obfuscated copy of the IntelliJ GUI-designer grid constraints (com.app.ui.util,
 * not served); the same copy stands in com.a.a.a, which this class extends.
 */
package com.app.ui.util;

import java.awt.Dimension;

public class c extends com.a.a.a.c {
    public c(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
            Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
        super(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize);
    }

    public c(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
            Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent, boolean useParentLayout) {
        super(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize,
                indent, useParentLayout);
    }
}
