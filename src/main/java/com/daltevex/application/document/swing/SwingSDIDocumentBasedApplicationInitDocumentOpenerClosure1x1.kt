/*
 * Wraps a fixed local file and an application into a document opener, so the file is opened only
 * when a window is later supplied.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.application.document.OpenDocumentException
import com.daltevex.common.file.CPFile
import org.mkui.window.CPWindow

class SwingSDIDocumentBasedApplicationInitDocumentOpenerClosure1x1<D : Document>(override val file: CPFile, private val app: SwingSDIDocumentBasedApplication<D>) :
    LocalDocumentOpener<D> {
    @Throws(OpenDocumentException::class)
    override fun openDocument(window: CPWindow?): D? {
        // Hands the stored file, a null middle argument and the given window straight to the
        // application, returning its result unchanged.
        return app.openLocalDocument(file, null, window)
    }
}
