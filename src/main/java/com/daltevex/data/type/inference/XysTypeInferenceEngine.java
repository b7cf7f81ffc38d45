/*
 * Splits each text cell at semicolons and reads every part as one point with the single-point
 * reader; any part that is not a point rejects the whole cell.
 */
package com.daltevex.data.type.inference;

import java.awt.geom.Point2D;

/**
 * Finds columns of x/y pair lists ("1 2; 3 4; 5 6") and turns each value into an array of points.
 */
public final class XysTypeInferenceEngine {

    public boolean accepts(ColumnSource source) {
        return Cells.all(source, new Cells.Test() {
            public boolean accepts(Object value) {
                return value instanceof Point2D[] || value instanceof String && points((String) value) != null;
            }
        });
    }

    public Class convert(ColumnSource source, ColumnSink sink) {
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                return value instanceof Point2D[] ? value : points((String) value);
            }
        });
        return Point2D[].class;
    }

    private static Point2D[] points(String text) {
        // String.split drops trailing empty parts, so "1 2; 3 4;" gives two points, while an empty
        // part in the middle, as in "1 2;;3 4", makes the result null.
        final String[] parts = text.split(";");
        final Point2D[] points = new Point2D[parts.length];
        for (int i = 0; i < parts.length; i++) {
            points[i] = XyTypeInferenceEngine.point(parts[i]);
            if (points[i] == null) {
                return null;
            }
        }
        return points;
    }
}
