/*
 * Callable that asks the app's window manager for a new window and returns it; a null manager
 * throws.
 */
package com.daltevex.application.document.swing

import org.kamaeleo.window.CPWindow
import java.util.concurrent.Callable

internal class SwingSDIDocumentBasedApplicationStartExecuteClosure4x2(private val app: SwingSDIDocumentBasedApplication<*, *>) : Callable<CPWindow> {

    override fun call(): CPWindow {
        return app.windowManager!!.createWindow()
    }

}
