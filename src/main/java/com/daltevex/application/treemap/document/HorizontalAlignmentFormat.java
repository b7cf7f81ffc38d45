/*
 * A single shared alignment format for left, center and right. The private constructor leaves
 * getInstance as the only way to get it.
 */
package com.daltevex.application.treemap.document;

import javax.swing.SwingConstants;

/**
 * Shows a horizontal alignment code by its name.
 */
final class HorizontalAlignmentFormat extends AlignmentFormat {

    private static final HorizontalAlignmentFormat INSTANCE = new HorizontalAlignmentFormat();

    private HorizontalAlignmentFormat() {
        super(new int[]{SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT}, new String[]{"Left", "Center", "Right"});
    }

    static HorizontalAlignmentFormat getInstance() {
        return INSTANCE;
    }
}
