package com.daltevex.data.type.inference;

/**
 * Number columns with missing values: they become Double columns whose blank cells hold null.
 */
public final class NumberNullTypeInferenceEngine {

    /**
     * Tells whether a number column has a blank cell.
     */
    public static boolean accepts(ColumnSource source) {
        for (int row = 0; row < source.size(); row++) {
            if (Cells.isBlank(source.getValue(row))) {
                return true;
            }
        }
        return false;
    }

    public static Class convert(ColumnSource source, ColumnSink sink) {
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                return NumberTypeInferenceEngine.toDouble(value);
            }
        });
        return Double.class;
    }
}
