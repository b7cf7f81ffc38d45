package com.daltevex.data.typemap;

/**
 * A cell's text that does not make a value of its column's type.
 */
public class InvalidValueException extends Exception {

    public InvalidValueException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause of this exception.
     */
    public InvalidValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
