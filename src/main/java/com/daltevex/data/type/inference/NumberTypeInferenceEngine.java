package com.daltevex.data.type.inference;

/**
 * Finds columns whose values are all numbers (as numbers or as text) and turns them into Integer
 * columns when every value is a whole number in the int range, else into Double columns.
 */
public final class NumberTypeInferenceEngine {

    public boolean accepts(ColumnSource source) {
        return Cells.all(source, new Cells.Test() {
            public boolean accepts(Object value) {
                return value instanceof Number || value instanceof String && Cells.isNumber((String) value);
            }
        });
    }

    public Class convert(ColumnSource source, ColumnSink sink) {
        boolean whole = true;
        // The scan stops at the first value that is not whole or lies outside the int range. Blank
        // cells count neither way.
        for (int row = 0; row < source.size() && whole; row++) {
            final Object value = source.getValue(row);
            if (!Cells.isBlank(value)) {
                final double d = toDouble(value);
                // 3.0 passes and 3.5 does not. NaN fails because it never equals itself, and 3e9
                // fails the range check.
                whole = d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE;
            }
        }
        final boolean integers = whole;
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                final double d = toDouble(value);
                // The int cast is exact only because every value passed the check above.
                return integers ? (Object) Integer.valueOf((int) d) : (Object) Double.valueOf(d);
            }
        });
        return integers ? Integer.class : Double.class;
    }

    static double toDouble(Object value) {
        // Text is trimmed, as in Cells.isNumber. A value that is neither Number nor String throws
        // ClassCastException.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(((String) value).trim());
    }
}
