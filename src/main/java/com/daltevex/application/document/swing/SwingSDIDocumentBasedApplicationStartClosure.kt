/*
 * Document opener that loads a document from a string location, passing that same string as both
 * remote arguments and ignoring the window.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import org.kamaeleo.window.CPWindow

class SwingSDIDocumentBasedApplicationStartClosure(private val app: SwingSDIDocumentBasedApplication<*, *>, private val fileUrl: String) : DocumentOpener {

    override fun openDocument(window: CPWindow?): Document? {
        return app.openRemoteDocument(fileUrl, fileUrl, null)
    }

}
