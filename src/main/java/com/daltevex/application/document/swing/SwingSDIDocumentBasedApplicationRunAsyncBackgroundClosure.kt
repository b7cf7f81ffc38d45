/*
 * Runnable that runs a command and logs any Throwable it raises, so no error escapes to the thread
 * running it.
 */
package com.daltevex.application.document.swing

import com.daltevex.common.command.Command
import com.daltevex.common.logging.Logging

internal class SwingSDIDocumentBasedApplicationRunAsyncBackgroundClosure(private val command: Command) : Runnable {

    override fun run() {
        try {
            command.execute()
        } catch (e: Throwable) {
            Logging.getInstance().process(e)
        }
    }

}
