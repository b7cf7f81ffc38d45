package com.daltevex.application.treemap.document;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import javax.swing.SwingConstants;

/**
 * Shows a horizontal alignment code ({@link SwingConstants#LEFT}, {@link SwingConstants#CENTER},
 * {@link SwingConstants#RIGHT}) by its name.
 */
final class HorizontalAlignmentFormat extends Format {

    private static final HorizontalAlignmentFormat INSTANCE = new HorizontalAlignmentFormat();

    private static final int[] CODES = {SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT};

    private static final String[] NAMES = {"Left", "Center", "Right"};

    static HorizontalAlignmentFormat getInstance() {
        return INSTANCE;
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        for (int i = 0; i < CODES.length; i++) {
            if (obj instanceof Integer && (Integer) obj == CODES[i]) {
                return toAppendTo.append(NAMES[i]);
            }
        }
        return toAppendTo.append(obj);
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        for (int i = 0; i < NAMES.length; i++) {
            if (source.startsWith(NAMES[i], pos.getIndex())) {
                pos.setIndex(pos.getIndex() + NAMES[i].length());
                return CODES[i];
            }
        }
        return null;
    }
}
