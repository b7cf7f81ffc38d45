/*
 * Runnable that executes a command and sends any Throwable it raises to the logger instead of
 * letting it propagate.
 */
package com.daltevex.application.document.swing

import com.daltevex.common.command.Command
import com.daltevex.common.logging.Logging

internal class SwingSDIDocumentBasedApplicationRunAsyncUIThreadClosure(private val command: Command) : Runnable {

    override fun run() {
        try {
            command.execute()
        } catch (e: Throwable) {
            Logging.getInstance().process(e)
        }
    }

}
