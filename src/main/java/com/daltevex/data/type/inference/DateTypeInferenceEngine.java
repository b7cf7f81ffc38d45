/*
 * Tries each date pattern in turn and keeps the first one that parses every non-blank cell of the
 * column. convert reuses that kept format, so accepts must have returned true before convert is
 * called. Date cells pass through unchanged, and blank cells are written as null.
 */
package com.daltevex.data.type.inference;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Finds text columns whose values are all dates in one of the usual forms.
 */
public final class DateTypeInferenceEngine {
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd.MM.yyyy",
        "MM/dd/yyyy"};

    private SimpleDateFormat format;

    public boolean accepts(final ColumnSource source) {
        for (String pattern : PATTERNS) {
            final SimpleDateFormat candidate = new SimpleDateFormat(pattern);
            // Non-lenient, so out-of-range fields such as month 13 make the parse fail instead of
            // rolling over into the next year.
            candidate.setLenient(false);
            if (Cells.all(source, new Cells.Test() {
                public boolean accepts(Object value) {
                    return value instanceof Date || value instanceof String && parse(candidate, (String) value) != null;
                }
            })) {
                format = candidate;
                return true;
            }
        }
        return false;
    }

    public Class convert(ColumnSource source, ColumnSink sink) {
        Cells.convert(source, sink, new Cells.Conversion() {
            public Object convert(Object value) {
                return value instanceof Date ? value : parse(format, (String) value);
            }
        });
        return Date.class;
    }

    private static Date parse(SimpleDateFormat format, String text) {
        final String trimmed = text.trim();
        final ParsePosition position = new ParsePosition(0);
        final Date date = format.parse(trimmed, position);
        // The whole trimmed text must be consumed: with "yyyy-MM-dd", "2020-01-05x" stops at index
        // 10 of 11, so the result is null.
        return position.getIndex() == trimmed.length() ? date : null;
    }
}
