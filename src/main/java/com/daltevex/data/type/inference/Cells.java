package com.daltevex.data.type.inference;

import java.util.regex.Pattern;

/**
 * What the engines share: blank cells, and reading numbers out of cell text.
 */
final class Cells {
    /**
     * This matches an optional sign and digits with an optional point or a leading-point fraction,
     * plus an optional exponent. "1.", ".5" and "-2e3" match; "1,5" and "." do not.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private Cells() {
    }

    /** Null, or text that is empty after trimming: a missing value. */
    static boolean isBlank(Object value) {
        return value == null || value instanceof String && ((String) value).trim().isEmpty();
    }

    static boolean isNumber(String text) {
        return NUMBER.matcher(text.trim()).matches();
    }

    /**
     * Splits the text at the separator (a regular expression) and reads each part as a number;
     * null when there are not exactly {@code count} parts or one is no number.
     */
    static double[] numbers(String text, String separator, int count) {
        // A leading separator leaves an empty first part, which fails isNumber. For example, ",1"
        // with separator "," is refused.
        final String[] parts = text.trim().split(separator);
        if (parts.length != count) {
            return null;
        }
        final double[] numbers = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (!isNumber(parts[i])) {
                return null;
            }
            numbers[i] = Double.parseDouble(parts[i].trim());
        }
        return numbers;
    }

    /**
     * Tells whether every non-blank value passes the test and at least one value is not blank.
     */
    static boolean all(ColumnSource source, Test test) {
        // Stays false for an empty or all-blank column, so no engine claims a column without data.
        boolean any = false;
        for (int row = 0; row < source.size(); row++) {
            final Object value = source.getValue(row);
            if (!isBlank(value)) {
                if (!test.accepts(value)) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    /** Writes the converted value of each non-blank cell, and null for blank ones. */
    static void convert(ColumnSource source, ColumnSink sink, Conversion conversion) {
        for (int row = 0; row < source.size(); row++) {
            final Object value = source.getValue(row);
            // Blank cells never reach the conversion, so conversions may assume non-blank input.
            sink.setValue(row, isBlank(value) ? null : conversion.convert(value));
        }
    }

    interface Test {
        boolean accepts(Object value);
    }

    interface Conversion {
        Object convert(Object value);
    }
}
