/*
 * Turns WKT text into a JTS Geometry using a new WKTReader on every call, so no reader state is
 * shared between parses. A reader ParseException becomes an unchecked ValueException that keeps
 * the original exception as its cause.
 */
package com.daltevex.data.parse;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import lombok.SneakyThrows;

/**
* Parses JTS geometry objects from strings in the Well-known text (WKT) format.
*
*/
final class GeometryParser
    implements ValueParser {

    public final String getTypeName() {
        return "Geometry";
    }

    public final Class getValueClass() {
        return Geometry.class;
    }

    public final Object parse( String s ) {
        return parseGeometry( s );
    }

    @SneakyThrows
    private static Geometry parseGeometry( String s ) {
        try {
            return new WKTReader().read( s );
        }
        catch (ParseException e) {
            // Callers only need to catch the unchecked ValueException, while the cause still holds
            // the reader's message about where the text went wrong.
            throw new ValueException( "Invalid geometry format", e );
        }
    }
}
