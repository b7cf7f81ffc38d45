/*
 * Stand-in for an obfuscated copy of the IntelliJ GUI-designer grid constraints (com.a.a.a, not served).
 * forms_rt's GridConstraints is final, so this class holds one and the layout d hands it on.
 */
package com.a.a.a;

import java.awt.Dimension;

import com.intellij.uiDesigner.core.GridConstraints;

public class c {
    final GridConstraints constraints;

    public c(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
            Dimension minimumSize, Dimension preferredSize, Dimension maximumSize) {
        constraints = new GridConstraints(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy,
                minimumSize, preferredSize, maximumSize);
    }

    public c(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy, int vSizePolicy,
            Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent, boolean useParentLayout) {
        constraints = new GridConstraints(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy,
                minimumSize, preferredSize, maximumSize, indent, useParentLayout);
    }
}
