/*
 * Runs application startup as a command. When no start documents are queued, it runs the default
 * start on the initial window. Otherwise each opener gets the initial window until one document
 * opens successfully, and a newly created window after that. Window creation, file registration,
 * view setup and the default start go through invokeAndWait, so they run on the UI thread while
 * this command waits. Failures are logged rather than thrown, and if nothing succeeded the default
 * start is tried again before the started flag is set.
 */
package com.daltevex.application.document.compose

import com.daltevex.application.document.Document
import com.daltevex.common.command.Command
import com.daltevex.common.logging.Logging

import org.mkui.window.CPWindow

internal class ComposeSDIDocumentBasedApplicationStartClosure4<D : Document>(
    window: CPWindow?,
    private val app: ComposeSDIDocumentBasedApplication<D>,
) : Command {

    /**
     * The initial window is cleared only after a document opens successfully, so later documents
     * get fresh windows.
     */
    var w: CPWindow? = window

    override fun execute() {
        var success = false
        if (app.startDocuments.isEmpty()) {
            try {
                val obj = ComposeSDIDocumentBasedApplication.invokeAndWait {
                    app.start(w!!)
                    true
                }
                // The block returns true only after start returns, so success means start did not
                // throw.
                success = obj as Boolean
            } catch (e: Exception) {
                Logging.getInstance().process(e)
            }
        } else {
            for (documentOpener in app.startDocuments) {
                var newWindow: CPWindow? = null
                if (w != null) {
                    newWindow = w
                } else {
                    try {
                        val obj = ComposeSDIDocumentBasedApplication.invokeAndWait {
                            app.windowManager!!.createWindow()
                        }
                        newWindow = obj
                    } catch (e: Exception) {
                        Logging.getInstance().process(e)
                    }
                }

                try {

                    // Opening runs on the calling thread, not the UI thread. newWindow stays null
                    // if window creation failed.
                    val document = documentOpener.openDocument(newWindow)
                    val nw = newWindow
                    // Register the file and build the view on the UI thread
                    ComposeSDIDocumentBasedApplication.invokeAndWait {
                        if (documentOpener is LocalDocumentOpener<*>) {
                            app.fileManager!!.setFile(nw, (documentOpener as LocalDocumentOpener<*>).file)
                        }
                        app.setup(nw, app.createView(nw, document))
                    }
                    if (w != null) {
                        w = null
                    }
                    success = true
                } catch (e: Throwable) {
                    Logging.getInstance().process(e)
                    // A window created for this document is closed on failure. The initial window
                    // stays open for the next document or the fallback start.
                    if (newWindow != w) {
                        app.windowManager!!.closeWindow(newWindow!!)
                    }
                }
            }
        }


        // If no document opened, the default start runs on the UI thread, using the initial
        // window or a newly created one.
        if (!success) {
            try {
                ComposeSDIDocumentBasedApplication.invokeAndWait {
                    // Because w is cleared only on success, here it still holds the initial window
                    // unless none was given.
                    app.start((w ?: app.windowManager!!.createWindow())!!)
                }
            } catch (e: Exception) {
                Logging.getInstance().process(e)
            }
        }
        // This is set even when every start attempt failed.
        app.started = true
    }

}
