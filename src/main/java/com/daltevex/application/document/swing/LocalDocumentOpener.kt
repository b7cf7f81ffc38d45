package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import com.daltevex.application.file.CPFile

/**
 * [DocumentOpener] for a local file.
 */
interface LocalDocumentOpener<D : Document, Window, Component> : DocumentOpener<D, Window, Component> {

    /**
     * Returns the local file associated with this opener.
     *
     * @return the [CPFile] associated with this opener; null if there's no [CPFile] associated with it.
     */
    fun getFile(): CPFile<*>?

}
