/*
 * Matches each text cell against a single range pattern and stores the midpoint with an equal half
 * width on each side; DoubleTriple cells pass through, and blank cells become null.
 */
package com.daltevex.data.type.inference;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.daltevex.data.type.DoubleTriple;

/**
 * Finds columns of ranges ("10..20", "10 - 20") and turns each into its middle with the half
 * width below and above.
 */
public final class RowSpanTypeInferenceEngine {
    private static final String NUMBER = "([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)";
    /**
     * The optional sign of the second number comes after the dash, so "-5 - -3" reads as the range
     * -5 to -3.
     */
    private static final Pattern RANGE = Pattern.compile("\\s*" + NUMBER + "\\s*(?:\\.\\.|-)\\s*" + NUMBER + "\\s*");

    public boolean accepts(ColumnSource source) {
        return Cells.all(source, new Cells.Test() {
            public boolean accepts(Object value) {
                return value instanceof DoubleTriple || value instanceof String && span((String) value) != null;
            }
        });
    }

    public Class convert(ColumnSource source, ColumnSink sink) {
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                return value instanceof DoubleTriple ? value : span((String) value);
            }
        });
        return DoubleTriple.class;
    }

    private static DoubleTriple span(String text) {
        final Matcher matcher = RANGE.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        final double low = Double.parseDouble(matcher.group(1));
        final double high = Double.parseDouble(matcher.group(2));
        // For "10..20", half is 5 and the triple is 15 with 5 below and 5 above; a reversed range
        // such as "20..10" gives 15 with a half of -5.
        final double half = (high - low) / 2;
        return new DoubleTriple(low + half, half, half);
    }
}
