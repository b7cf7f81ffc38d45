package com.daltevex.util.logging;

import java.awt.Component;

/**
 * Reports an error to the user, in a dialog over the given component or on the console.
 */
public interface SwingLoggingOutput {

    /**
     * @return true when the error should be thrown on
     */
    boolean process(Component parentComponent, Throwable t);
}
