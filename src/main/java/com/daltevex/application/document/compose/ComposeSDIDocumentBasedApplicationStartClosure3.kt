/*
 * Holds a local file and the application. On request it opens that file through the application in
 * the supplied window, with null as the middle argument, and it exposes the file for registration.
 */
package com.daltevex.application.document.compose

import com.daltevex.application.document.Document
import com.daltevex.application.document.OpenDocumentException
import com.daltevex.common.file.CPFile

import org.mkui.window.CPWindow

internal class ComposeSDIDocumentBasedApplicationStartClosure3<D : Document>(
    override val file: CPFile,
    private val app: ComposeSDIDocumentBasedApplication<D>,
) : LocalDocumentOpener<D> {

    @Throws(OpenDocumentException::class)
    override fun openDocument(window: CPWindow?): D? {
        return app.openLocalDocument(file, null, window)
    }
}
