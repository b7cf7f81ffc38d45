package com.daltevex.timer;

/**
 * Runs long computations step by step without blocking the user interface.
 */
public interface CPExecutor {

    /**
     * One step of a computation.
     */
    interface Command {

        /**
         * @return true when more steps follow, false when the computation is done
         */
        boolean execute();
    }

    /**
     * A scheduled computation, which can be stopped between steps.
     */
    interface Cancelable {

        /**
         * Stops the computation before its next step; a step that is already running finishes.
         */
        void cancel();

        boolean isCancelled();
    }

    /**
     * Runs the command's steps until it returns false or is cancelled.
     */
    Cancelable scheduleIncremental(Command command);
}
