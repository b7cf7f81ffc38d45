/*
 * Unchecked, so call sites of the opening methods that throw it need no try block.
 */
package com.daltevex.application.document;

public class OpenDocumentException extends RuntimeException {

    public OpenDocumentException() {
    }


    public OpenDocumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
