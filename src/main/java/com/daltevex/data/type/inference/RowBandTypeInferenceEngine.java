/*
 * Reads each text cell as a band, trying the symmetric form first, and passes DoubleTriple cells
 * through unchanged; convert writes null for blank cells.
 */
package com.daltevex.data.type.inference;

import com.daltevex.data.type.DoubleTriple;

/**
 * Finds columns of values with their band ("5 +/- 0.5", "5 ± 0.5", or value, lower and upper
 * deviation "5 0.4 0.6") and turns each into a value with its two deviations.
 */
public final class RowBandTypeInferenceEngine {

    public boolean accepts(ColumnSource source) {
        return Cells.all(source, new Cells.Test() {
            public boolean accepts(Object value) {
                return value instanceof DoubleTriple || value instanceof String && band((String) value) != null;
            }
        });
    }

    public Class convert(ColumnSource source, ColumnSink sink) {
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                return value instanceof DoubleTriple ? value : band((String) value);
            }
        });
        return DoubleTriple.class;
    }

    private static DoubleTriple band(String text) {
        // Two numbers around "+/-" or "±": "5 +/- 0.5" gives value 5 with both deviations 0.5.
        final double[] symmetric = Cells.numbers(text, "\\s*(?:\\+/-|\u00b1)\\s*", 2);
        if (symmetric != null) {
            return new DoubleTriple(symmetric[0], symmetric[1], symmetric[1]);
        }
        // Otherwise exactly three blank-separated numbers: "5 0.4 0.6" gives value 5, lower
        // deviation 0.4 and upper deviation 0.6; any other count gives null.
        final double[] band = Cells.numbers(text, "\\s+", 3);
        return band != null ? new DoubleTriple(band[0], band[1], band[2]) : null;
    }
}
