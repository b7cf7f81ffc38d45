/*
 * Opens a start document from a stored URL string. On request it passes that string twice, plus
 * null, to the application's remote-open call, and the given window is not used.
 */
package com.daltevex.application.document.compose

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import com.daltevex.application.document.OpenDocumentException

import org.mkui.window.CPWindow

internal class ComposeSDIDocumentBasedApplicationStartClosure<D : Document>(
    private val app: ComposeSDIDocumentBasedApplication<D>,
    private val fileUrl: String,
) : DocumentOpener<D> {

    @Throws(OpenDocumentException::class)
    override fun openDocument(window: CPWindow?): D? {
        return app.openRemoteDocument(fileUrl, fileUrl, null)
    }
}
