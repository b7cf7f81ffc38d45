/*
 * Marks a document opener backed by a local file, which may be null, so startup can register it.
 */
package com.daltevex.application.document.compose

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import com.daltevex.application.file.CPFile

interface LocalDocumentOpener<D : Document, Window, Component> : DocumentOpener<D, Window, Component> {

    val file: CPFile<*>?

}
