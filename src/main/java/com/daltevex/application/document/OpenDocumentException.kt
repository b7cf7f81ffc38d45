/*
 * Exception signalling that a document could not be opened.
 */
package com.daltevex.application.document

class OpenDocumentException: Exception {
    constructor()
    constructor(message: String?, cause: Throwable?): super(message, cause)
}
