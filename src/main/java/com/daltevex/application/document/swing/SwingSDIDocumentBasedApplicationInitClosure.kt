/*
 * Handles the desktop's open-files event by turning each file into a local document opener. Before
 * the app is initialized the opener is queued in startDocuments; afterwards the file opens at once
 * in a new window through openAndShowDocument.
 */
package com.daltevex.application.document.swing

import com.daltevex.common.file.CPFile
import com.daltevex.common.logging.Logging
import java.awt.desktop.OpenFilesEvent
import java.awt.desktop.OpenFilesHandler
import org.kamaeleo.window.CPWindow

internal class SwingSDIDocumentBasedApplicationInitClosure(private val app: SwingSDIDocumentBasedApplication<*, *>) : OpenFilesHandler {

    override fun openFiles(e: OpenFilesEvent) {
        for (file in e.files) {
            val cpFile = CPFile(file)
            try {
                val documentOpener: LocalDocumentOpener = object : LocalDocumentOpener {
                    override val file = cpFile

                    override fun openDocument(window: CPWindow?) = app.openLocalDocument(cpFile, null, window)
                }
                if (!app.initialized) {
                    // Remember to open the file later when initialization is finished
                    app.startDocuments.add(documentOpener)
                } else {
                    // Each file gets its own new window, as this is a single-document-per-window
                    // app.
                    val newWindow = app.createWindow()
                    app.openAndShowDocument(newWindow, documentOpener, cpFile)
                }

            } catch (e: Throwable) {
                // A failure for one file is only logged, and the loop carries on with the next
                // file.
                Logging.getInstance().process(e)
            }
        }
    }

}
