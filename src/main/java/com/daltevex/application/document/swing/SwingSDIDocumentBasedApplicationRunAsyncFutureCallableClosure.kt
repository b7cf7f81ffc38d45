/*
 * Adapts a future command to a Callable whose result is the command's result; a null command
 * throws when called.
 */
package com.daltevex.application.document.swing

import com.daltevex.common.command.FutureCommand
import java.util.concurrent.Callable

internal class SwingSDIDocumentBasedApplicationRunAsyncFutureCallableClosure(private val command: FutureCommand?) : Callable<Any?> {

    override fun call(): Any? {
        return command!!.execute()
    }

}
