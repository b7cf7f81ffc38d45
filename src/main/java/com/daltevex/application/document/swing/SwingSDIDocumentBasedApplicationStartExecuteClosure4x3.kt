/*
 * Installs an already opened document into a window. It records the file when the opener is local,
 * then creates the view and sets it up, in that order.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import org.kamaeleo.window.CPWindow
import java.util.concurrent.Callable

internal class SwingSDIDocumentBasedApplicationStartExecuteClosure4x3<D : Document, V : DocumentView<D>>(private val documentOpener: DocumentOpener,
                                                                      private val app: SwingSDIDocumentBasedApplication<D, V>,
                                                                      private val nw: CPWindow, private val document: Document?) : Callable<Void> {

    override fun call(): Void? {
        // Only local openers carry a file, so a remote document leaves the window without one.
        if (documentOpener is LocalDocumentOpener) {
            app.fileManager!!.setFile(nw, documentOpener.file)
        }
        @Suppress("UNCHECKED_CAST")
        val view = app.createView(nw, document as D)
        app.setup(nw, view)
        // The result is always null, since Void has no instances.
        return null
    }

}
