package com.daltevex.util.logging;

import java.awt.Component;

public class Logging {
    private LoggingOutput output;

    /**
     * Eagerly created singleton; default output writes to stderr.
     */
    private static Logging ourInstance = new Logging();

    public static Logging getInstance() {
        return ourInstance;
    }

    private Logging() {
        output = new StderrLoggingOutput();
    }

    /**
     * Selects the Commons Logging factory through a system property, so it must run before
     * commons-logging looks up its factory.
     */
    public static final void setCommonsLogFactory(Class logFactory) {
        System.setProperty("org.apache.commons.logging.LogFactory", logFactory.getName());
    }

    /**
     * Process this error.
     *
     * @param t the throwable.
     * @return true if this call did something.
     */
    public boolean process(Throwable t) {
        return output.process(t);
    }

    /**
     * Process this error.
     *
     * @param parentComponent the parent component, e.g., for displaying a dialog
     * @param t               the throwable.
     * @return true if this call did something.
     */
    public boolean process(Component parentComponent, Throwable t) {
        return output.process(parentComponent, t);
    }

    /**
     * Replaces the output for all later process calls; null makes them throw NullPointerException.
     */
    public void setOutput(LoggingOutput output) {
        this.output = output;
    }
}
