/*
 * A single shared alignment format for top, center and bottom, reached only through getInstance
 * because the constructor is private.
 */
package com.daltevex.application.treemap.document;

import javax.swing.SwingConstants;

/**
 * Shows a vertical alignment code by its name.
 */
final class VerticalAlignmentFormat extends AlignmentFormat {

    private static final VerticalAlignmentFormat INSTANCE = new VerticalAlignmentFormat();

    private VerticalAlignmentFormat() {
        super(new int[]{SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM}, new String[]{"Top", "Center", "Bottom"});
    }

    static VerticalAlignmentFormat getInstance() {
        return INSTANCE;
    }
}
