/*
 * Creates a possibly null document of type D from a nullable format string and nullable input of
 * type F.
 */
package com.daltevex.application.document

interface DocumentFactory<D : Document?, F> {
    fun createDocument(format: String?, f: F?): D?
}
