/*
 * Converts text to an Integer. After trimming, blank text and the markers n.a. and k.A. give null.
 * With a DecimalFormat pattern passed as the constructor parameter, the text is parsed through
 * that format and a ParseException is wrapped in a ValueException. Without a pattern, the text is
 * cut at the first dot and passed to Integer.parseInt.
 */
package com.daltevex.data.parse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lombok.SneakyThrows;

/**
 * Parses integers.
 */
final class IntegerParser
    implements ValueParser {

    private NumberFormat format;

    IntegerParser( String param ) {
        if (param != null) {
            format = new DecimalFormat( param );
        }
    }

    public final String getTypeName() {
        return "Integer";
    }

    public final Class getValueClass() {
        return Integer.class;
    }

    public final Object parse( String s ) {
        return parseInteger( s );
    }

    @SneakyThrows
    private Integer parseInteger( String s ) {
        if (s != null) s = s.trim();
        if (s == null || s.equals( "" ) || s.equals( "n.a." ) || s.equals( "k.A." ))
            return null;

        if (format != null) {
            try {
                // DecimalFormat accepts fractions and intValue truncates them. For example, with
                // the pattern #,##0 the text 1,234.9 parses to 1234.9 and returns 1234.
                return format.parse( s ).intValue();
            } catch (ParseException e) {
                throw new ValueException( "Invalid integer value " + s, e );
            }
        }
        // remove everything after the dot:
        if (s != null && s.contains( "." )) {
            // Drops the fraction without rounding. For example, 12.7 becomes 12, and .5 becomes an
            // empty string, which Integer.parseInt rejects with NumberFormatException.
            s = s.substring( 0, s.indexOf( "." ) );
        }
        // A NumberFormatException from non-numeric or out-of-range text is not wrapped in
        // ValueException and reaches the caller as it is.
        return Integer.parseInt( s );
    }
}
