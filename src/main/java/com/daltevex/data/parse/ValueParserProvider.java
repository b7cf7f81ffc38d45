package com.daltevex.data.parse;

/**
 * Creates {@link ValueParser}s for certain types.
 */
public interface ValueParserProvider {

    /**
     * Creates a {@link ValueParser} for a certain type.
     */
    ValueParser tryGetParser( String typeName );

    /**
     * Unlike tryGetParser, reports unknown types or missing constructors by throwing.
     */
    ValueParser getParser( String typeName ) throws ClassNotFoundException, NoSuchMethodException;
}
