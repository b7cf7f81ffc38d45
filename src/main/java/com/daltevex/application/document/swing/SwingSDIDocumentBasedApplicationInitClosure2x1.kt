/*
 * Document opener for a URL that loads it as a remote document, passing the URL's path part and
 * its full external form, and ignoring the window.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import java.net.URL
import org.kamaeleo.window.CPWindow

class SwingSDIDocumentBasedApplicationInitClosure2x1(private val app: SwingSDIDocumentBasedApplication<*, *>, private val url: URL) : DocumentOpener {

    override fun openDocument(window: CPWindow?): Document? {
        return app.openRemoteDocument(url.file, url.toExternalForm(), null)
    }

}
