/*
 * Runs a command and then hands that same command to the callback. The callback therefore fires
 * only after execute returns normally.
 */
package com.daltevex.application.document.swing

import com.daltevex.application.document.DocumentBasedApplication
import com.daltevex.common.command.Command
import com.daltevex.common.logging.Logging

/**
 * Command runnable calling the supplied callback.
 */
internal class SwingSDIDocumentBasedApplicationRunAsyncBackgroundClosure2(private val command: Command?,
                                       private val callback: DocumentBasedApplication.Callback?) : Runnable {

    override fun run() {
        try {
            // A null command or callback throws inside the try and is only logged; a throwing
            // command skips the callback.
            command!!.execute()
            callback!!.execute(command)
        } catch (e: Throwable) {
            Logging.getInstance().process(e)
        }
    }

}
