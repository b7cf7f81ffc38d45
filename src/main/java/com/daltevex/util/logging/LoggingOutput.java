package com.daltevex.util.logging;

import java.awt.Component;

/**
 * Destination for reported errors.
 */
public interface LoggingOutput {
    /**
     * Process this error.
     *
     * @param t the throwable.
     * @return true if this call did something.
     */
    boolean process(Throwable t);

    /**
     * Process this error.
     *
     * @param parentComponent the parent component, e.g., for displaying a dialog
     * @param t               the throwable.
     * @return true if this call did something.
     */
    boolean process(Component parentComponent, Throwable t);
}
