/*
 * Listens for files dropped onto the app and opens each one as a local document in a freshly
 * created window, one window per file.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.DocumentOpener
import com.daltevex.application.root.CPDragDropHere
import com.daltevex.common.file.CPFile
import java.io.File
import org.kamaeleo.window.CPWindow

/**
 * File drop
 */
class SwingSDIDocumentBasedApplicationListenerClosure(private val app: SwingSDIDocumentBasedApplication<*, *>) : CPDragDropHere.Listener {

    override fun filesDropped(files: Iterable<File?>?) {
        // Both the iterable and each entry are asserted non-null, so a null list or null file
        // throws NullPointerException and stops the remaining files.
        for (file in files!!) {
            val cpFile = CPFile(file!!)
            val documentOpener = object : DocumentOpener {

                override fun openDocument(window: CPWindow?) = app.openLocalDocument(cpFile, null, window)

            }
            val newWindow = app.createWindow()
            app.openAndShowDocument(newWindow, documentOpener, cpFile)
        }
    }

}
