/*
 * Converts text to a Short. After trimming, blank text and the markers n.a. and k.A. give null.
 * With a constructor pattern, DecimalFormat parses the text and only whole values within the Short
 * range are accepted. Without a pattern, the text goes to Short.parseShort.
 */
package com.daltevex.data.parse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lombok.SneakyThrows;

/**
 * Parses integers.
 */
final class ShortParser
    implements ValueParser {

    private NumberFormat format;

    ShortParser( String param ) {
        if (param != null) {
            format = new DecimalFormat( param );
        }
    }

    public final String getTypeName() {
        return "Short";
    }

    public final Class getValueClass() {
        return Short.class;
    }

    public final Object parse( String s ) {
        return parseShort( s );
    }

    @SneakyThrows
    private Short parseShort( String s ) {
        if (s != null) s = s.trim();
        if (s == null || s.equals( "" ) || s.equals( "n.a." ) || s.equals( "k.A." ))
            return null;
        if (format != null) {
            try {
                Number n = format.parse( s );
                // Rejects values that do not survive narrowing. For example, 40000 narrows to
                // -25536, and 1.5 narrows to 1; either mismatch becomes a ValueException.
                if (n.doubleValue() != n.shortValue())
                    throw new ParseException( s, 0 );
                return n.shortValue();
            } catch (ParseException e) {
                throw new ValueException( "Invalid short value " + s, e );
            }
        }
        // Without a pattern, text such as 1.5 or 40000 throws NumberFormatException, which is not
        // wrapped.
        return Short.parseShort( s );
    }
}
