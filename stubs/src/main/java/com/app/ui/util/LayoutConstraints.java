/*
 * Stand-in for another obfuscated name of the IntelliJ GUI-designer grid constraints
 * (com.app.ui.util, not served). forms_rt's GridConstraints is final, so this class holds one and
 * the layout ComponentGrid hands it on.
 */
package com.app.ui.util;

import java.awt.Dimension;

import com.intellij.uiDesigner.core.GridConstraints;

public class LayoutConstraints {
    final GridConstraints constraints;

    public LayoutConstraints(int row, int column, int rowSpan, int colSpan, int anchor, int fill, int hSizePolicy,
            int vSizePolicy, Dimension minimumSize, Dimension preferredSize, Dimension maximumSize, int indent,
            boolean useParentLayout) {
        constraints = new GridConstraints(row, column, rowSpan, colSpan, anchor, fill, hSizePolicy, vSizePolicy,
                minimumSize, preferredSize, maximumSize, indent, useParentLayout);
    }
}
