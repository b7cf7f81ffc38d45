/*
 * Produces a document for the given window, or null if none results.
 */
package com.daltevex.application.document

import org.kamaeleo.window.CPWindow

interface DocumentOpener<D : Document> {
    fun openDocument(window: CPWindow?): D?
}
