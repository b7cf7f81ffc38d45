/*
 * Opens a local start document. On request it asks the application to open the stored file in the
 * given window, and it exposes the file so the start command can register it.
 */
package com.daltevex.application.document.compose

import com.daltevex.application.document.Document
import com.daltevex.application.document.OpenDocumentException
import com.daltevex.common.file.CPFile

import org.mkui.window.CPWindow

internal class ComposeSDIDocumentBasedApplicationStartClosure2<D : Document>(
    override val file: CPFile,
    private val app: ComposeSDIDocumentBasedApplication<D>,
) : LocalDocumentOpener<D> {

    @Throws(OpenDocumentException::class)
    override fun openDocument(window: CPWindow?): D? {
        return app.openLocalDocument(file, null, window)
    }
}
