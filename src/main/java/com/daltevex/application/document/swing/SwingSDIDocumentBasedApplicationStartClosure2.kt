/*
 * Local document opener for one file: it exposes the file so callers can attach it to a window,
 * and opens it into the given window.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.common.file.CPFile
import org.kamaeleo.window.CPWindow

class SwingSDIDocumentBasedApplicationStartClosure2(override val file: CPFile, private val app: SwingSDIDocumentBasedApplication<*, *>) : LocalDocumentOpener {

    override fun openDocument(window: CPWindow?): Document? {
        return app.openLocalDocument(file, null, window)
    }

}
