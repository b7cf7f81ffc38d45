/*
 * Turns each input into a SimpleArrayModel built from the string. Null and exactly n.a. give null,
 * and all other text is passed on unchanged.
 */
package com.daltevex.data.parse;

import com.daltevex.data.array.SimpleArrayModel;

import java.util.Vector;

final class VectorParser implements ValueParser {

    public String getTypeName() {
        return "Vector";
    }

    public Class getValueClass() {
        return Vector.class;
    }

    public Object parse(String s) {
        // NA
        if (s == null) return null;
        if (s.equals( "n.a." )) return null;

        return new SimpleArrayModel( s );
    }
}
