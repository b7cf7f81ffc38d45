/*
 * Returns the input unchanged, except that null and exactly n.a. give null. Blank text and k.A.
 * pass through as they are.
 */
package com.daltevex.data.parse;

final class StringParser implements ValueParser {

    public String getTypeName() {
        return "String";
    }

    public Class getValueClass() {
        return String.class;
    }

    public Object parse(String s) {
        // NA
        if (s == null) return null;
        if (s.equals( "n.a." )) return null;

        return s;
    }
}
