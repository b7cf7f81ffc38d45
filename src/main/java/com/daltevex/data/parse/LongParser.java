/*
 * Converts text to a Long. After trimming, blank text and the markers n.a. and k.A. give null.
 * With a constructor pattern, DecimalFormat parses the text and a ParseException becomes a
 * ValueException. Otherwise the text goes straight to Long.parseLong.
 */
package com.daltevex.data.parse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lombok.SneakyThrows;

/**
 * Parses integers.
 */
final class LongParser
    implements ValueParser {

    private NumberFormat format;

    LongParser( String param ) {
        if (param != null) {
            format = new DecimalFormat( param );
        }
    }

    public final String getTypeName() {
        return "Long";
    }

    public final Class getValueClass() {
        return Long.class;
    }

    public final Object parse( String s ) {
        return parseLong( s );
    }

    @SneakyThrows
    private Long parseLong( String s ) {
        if (s != null) s = s.trim();
        if (s == null || s.equals( "" ) || s.equals( "n.a." ) || s.equals( "k.A." ))
            return null;

        if (format != null) {
            try {
                // longValue truncates any fraction, so with the pattern 0 the text 7.9 gives 7.
                return format.parse( s ).longValue();
            } catch (ParseException e) {
                throw new ValueException( "Invalid long value " + s, e );
            }
        }
        // There is no cut at the dot here, unlike the integer parser, so 12.7 throws
        // NumberFormatException, which is not wrapped.
        return Long.parseLong( s );
    }
}
