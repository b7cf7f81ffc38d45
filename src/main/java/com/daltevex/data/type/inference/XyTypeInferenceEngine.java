package com.daltevex.data.type.inference;

import java.awt.geom.Point2D;

/**
 * Finds columns of x/y pairs ("3.5, 7", "(3.5 7)") and turns them into points.
 */
public final class XyTypeInferenceEngine {

    public boolean accepts(ColumnSource source) {
        return Cells.all(source, new Cells.Test() {
            public boolean accepts(Object value) {
                return value instanceof Point2D || value instanceof String && point((String) value) != null;
            }
        });
    }

    public Class convert(ColumnSource source, ColumnSink sink) {
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                return value instanceof Point2D ? value : point((String) value);
            }
        });
        return Point2D.class;
    }

    /** The point written as two numbers, in parentheses or not, split by a comma or blanks; else null. */
    static Point2D point(String text) {
        String s = text.trim();
        // Only one pair of enclosing parentheses is removed, so "((1 2))" is refused.
        if (s.startsWith("(") && s.endsWith(")")) {
            s = s.substring(1, s.length() - 1);
        }
        // Either a comma with optional blanks or blanks alone separates the numbers, so "3.5, 7"
        // and "3.5 7" both give (3.5, 7). Three numbers yield null.
        final double[] xy = Cells.numbers(s, "\\s*,\\s*|\\s+", 2);
        return xy != null ? new Point2D.Double(xy[0], xy[1]) : null;
    }
}
