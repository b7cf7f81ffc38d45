/*
 * Wraps a FutureTask as the library's Future: get blocks until the task finishes and returns its
 * result or rethrows its failure, and isCancelled returns false.
 */
package com.daltevex.application.document.swing

import com.daltevex.common.command.Future
import java.util.concurrent.FutureTask

class SwingSDIDocumentBasedApplicationRunAsyncFutureClosure(private val future: FutureTask<*>) : Future {

    override fun isCancelled(): Boolean {
        return false
    }

    override fun isDone(): Boolean {
        TODO("Not yet implemented")
    }

    override fun get(): Any? {
        return future.get()
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        TODO("Not yet implemented")
    }

}
