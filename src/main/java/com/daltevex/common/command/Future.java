package com.daltevex.common.command;

/**
 * The pending result of a {@link FutureCommand} that runs elsewhere.
 */
public interface Future<R> {
    /**
     * Waits for the result; a failure of the command is thrown from here.
     */
    R get() throws Exception;

    /**
     * The flag says whether a run already started may be interrupted.
     */
    boolean cancel(boolean mayInterruptIfRunning);

    boolean isCancelled();

    boolean isDone();
}
