package com.daltevex.util.logging;

import java.awt.Component;

/**
 * Default output used by Logging: prints the standard stack trace to System.err, ignores the
 * component and returns false.
 */
public class StderrLoggingOutput implements LoggingOutput {
    public boolean process(Component parentComponent, Throwable t) {
        return process(t);
    }

    public boolean process(Throwable t) {
        t.printStackTrace();
        return false;
    }
}
