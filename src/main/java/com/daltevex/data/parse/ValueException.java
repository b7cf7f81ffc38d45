package com.daltevex.data.parse;

/**
 * Exception for values that cannot be parsed.
 */
public final class ValueException extends RuntimeException {

    /**
     * Creates a new {@link ValueException}.
     */
    public ValueException( String message, Throwable cause ) {
        // Unchecked, so parsers can throw it without declaring it.
        super( message, cause );
    }
}
