/*
 * Command that opens a document into a window created beforehand. The opening itself runs on the
 * calling thread. invokeAndWait then records the file for the window and builds and installs the
 * view on the Swing event thread, blocking until that is done. Any failure is logged and the
 * window is closed, so no empty window stays open.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.Document
import com.daltevex.application.document.DocumentOpener
import com.daltevex.common.command.Command
import com.daltevex.common.file.CPFile
import com.daltevex.common.logging.Logging
import javax.swing.SwingUtilities
import org.kamaeleo.window.CPWindow

class SwingSDIDocumentBasedApplicationOpenAndShowDocumentClosure<D : Document, V : DocumentView<D>>(private val documentOpener: DocumentOpener,
                                                                     private val newWindow: CPWindow,
                                                                     private val app: SwingSDIDocumentBasedApplication<D, V>,
                                                                     private val file: CPFile?) : Command {

    override fun execute() {
        try {
            val document = documentOpener.openDocument(newWindow)
            SwingUtilities.invokeAndWait {
                // A null file skips recording a file for the window; the view is still set up.
                if (file != null) {
                    app.fileManager!!.setFile(newWindow, file)
                }
                @Suppress("UNCHECKED_CAST")
                app.setup(newWindow, app.createView(newWindow, document as D))
            }
        } catch (t: Throwable) {
            Logging.getInstance().process(t)

            // Close window again if opening failed
            try {
                app.windowManager!!.closeWindow(newWindow)
            } catch (e: Exception) {
                // A failure while closing is logged too, so nothing escapes execute.
                Logging.getInstance().process(e)
            }
        }
    }

}
