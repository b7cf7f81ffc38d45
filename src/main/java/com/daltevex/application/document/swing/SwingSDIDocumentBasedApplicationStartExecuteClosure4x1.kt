/*
 * Starts the app in the start task's window and returns true once start returns; a null window
 * throws.
 */
package com.daltevex.application.document.swing

import java.util.concurrent.Callable

internal class SwingSDIDocumentBasedApplicationStartExecuteClosure4x1(private val app: SwingSDIDocumentBasedApplication<*, *>,
                            private val startTask: SwingSDIDocumentBasedApplicationStartClosure4) : Callable<Boolean> {

    override fun call(): Boolean {
        app.start(startTask.w!!)
        return true
    }

}
