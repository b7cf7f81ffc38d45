package com.daltevex.util.logging;

import java.awt.Component;

/**
 * Hands errors of the Swing applications to every output set, in order; without outputs, errors go to standard error.
 */
public class SwingLogging {

    private static final SwingLogging ourInstance = new SwingLogging();

    private SwingLoggingOutput[] outputs = new SwingLoggingOutput[0];

    public static SwingLogging getInstance() {
        return ourInstance;
    }

    private SwingLogging() {
    }

    public static void setCommonsLogFactory(Class logFactory) {
        Logging.setCommonsLogFactory(logFactory);
    }

    public void setOutput(SwingLoggingOutput[] outputs) {
        // The array is copied, so later changes to the caller's array do not change the outputs. A
        // null array throws NullPointerException.
        this.outputs = outputs.clone();
    }

    /**
     * @return true when any output asks for the error to be thrown on
     */
    public boolean process(Component parentComponent, Throwable t) {
        if (outputs.length == 0) {
            // A new standard error output is made for each call.
            return new StderrLoggingOutput().process(parentComponent, t);
        }
        boolean rethrow = false;
        for (SwingLoggingOutput output : outputs) {
            // |= does not short-circuit, so every output still sees the error after one has asked
            // for a rethrow.
            rethrow |= output.process(parentComponent, t);
        }
        return rethrow;
    }
}
