package com.daltevex.common.command;

/**
 * A unit of work with a result.
 */
public interface FutureCommand<R> {
    /**
     * An exception thrown here reaches the caller through Future.get.
     */
    R execute() throws Exception;
}
