/*
 * Opens the application's start documents, running each window-creation, presentation and fallback
 * step on the event thread through invokeAndWait closures. The initial window hosts the first
 * document that opens successfully; later documents get new windows. If there are no start
 * documents, or none opens, the fallback closure runs with this command. The app is then marked
 * started.
 */
package com.daltevex.application.document.swing

import com.daltevex.common.command.Command
import com.daltevex.common.logging.Logging
import org.kamaeleo.window.CPWindow

class SwingSDIDocumentBasedApplicationStartClosure4 internal constructor(window: CPWindow?, private val app: SwingSDIDocumentBasedApplication<*, *>) : Command {

    // The initial window is only reused for the first document that opens successfully
    var w: CPWindow? = window

    override fun execute() {
        var success = false
        if (app.startDocuments.isEmpty()) {
            try {
                val o = SwingSDIDocumentBasedApplication.invokeAndWait(SwingSDIDocumentBasedApplicationStartExecuteClosure4x1(app, this))
                // The closure must return a Boolean; it decides whether the fallback below runs
                // again.
                success = o as Boolean
            } catch (e: Exception) {
                Logging.instance.process(e)
            }

        } else {
            for (documentOpener in app.startDocuments) {
                var newWindow: CPWindow?
                if (w != null) {
                    newWindow = w
                } else {
                    try {
                        // A new window is created only after the initial window has been used by a
                        // successful document.
                        newWindow = SwingSDIDocumentBasedApplication.invokeAndWait(SwingSDIDocumentBasedApplicationStartExecuteClosure4x2(app)) as CPWindow?
                    } catch (e: Exception) {
                        Logging.instance.process(e)
                        newWindow = null
                    }

                }
                try {
                    val document = documentOpener.openDocument(newWindow)
                    // nw is a read-only copy of the window, so the closure gets a fixed value.
                    val nw = newWindow
                    SwingSDIDocumentBasedApplication.invokeAndWait(SwingSDIDocumentBasedApplicationStartExecuteClosure4x3(documentOpener, app, nw, document))
                    // Clearing w after the first success makes every later opener get its own new
                    // window.
                    if (w != null) {
                        w = null
                    }
                    success = true
                } catch (e: Throwable) {
                    Logging.instance.process(e)
                    // On failure, only a newly created window is closed; the initial window stays
                    // for the next opener.
                    if (newWindow !== w) {
                        app.windowManager!!.closeWindow(newWindow!!)
                    }
                }

            }
        }
        if (!success) {
            // This assumes the initial window is still set. When nothing succeeds it is never
            // cleared, since w is only nulled after a success. The start runs on the event thread.
            try {
                SwingSDIDocumentBasedApplication.invokeAndWait(SwingSDIDocumentBasedApplicationStartExecuteClosure4x1(app, this))
            } catch (e: Exception) {
                Logging.instance.process(e)
            }
        }
        // This is set even when no document opened.
        app.started = true
    }
}
