/*
 * Stand-in for another obfuscated name of the IntelliJ GUI-designer grid constraints
 * (com.app.ui.util, not served): the same class as com.a.a.a.c, which it extends.
 */
package com.app.ui.util;

import java.awt.Dimension;

public class LayoutConstraints extends com.a.a.a.c {
    public LayoutConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy,
            int vSizePolicy, Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent,
            boolean useParentLayout) {
        super(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy, minimumSize, preferredSize, maximumSize,
                indent, useParentLayout);
    }
}
