package com.daltevex.application.document.compose

import com.daltevex.common.command.Future

import java.util.concurrent.FutureTask

/**
 * Adapts a FutureTask to the Future interface; only get is forwarded, so results and exceptions
 * come from the wrapped task.
 */
internal class ComposeSDIDocumentBasedApplicationRunAsyncFutureClosure(
    private val future: FutureTask<*>
) : Future {

    /**
     * See [Future.get].
     */
    @Throws(Exception::class)
    override fun get(): Any? {
        // Blocks until the task finishes and rethrows its failure wrapped as an
        // ExecutionException.
        return future.get()
    }

    /**
     * See [Future.cancel].
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Checks if a running command has been cancelled.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    /**
     * Checks if a running command is done.
     */
    override fun isDone(): Boolean {
        TODO("Not yet implemented")
    }

}
