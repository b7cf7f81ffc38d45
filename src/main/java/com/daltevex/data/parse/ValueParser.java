package com.daltevex.data.parse;

/**
 * Abstraction of parsing values.
 */
public interface ValueParser {

    /**
     * Turns one text value into an object; some implementations return null.
     */
    Object parse( String s );

    String getTypeName();

    Class getValueClass();
}
