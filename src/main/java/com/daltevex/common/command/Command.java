package com.daltevex.common.command;

/**
 * A unit of work.
 */
public interface Command {
    /**
     * Runs the work; it gives no result and declares no checked exception.
     */
    void execute();
}
