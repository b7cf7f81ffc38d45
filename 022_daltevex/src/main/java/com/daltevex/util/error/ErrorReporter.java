package com.daltevex.util.error;

/**
 * Application-wide reporter for exceptions that are caught and not rethrown. Reports go through a
 * <code>DefaultExceptionHandler</code>, like those of <code>ErrorHandler</code>.
 */
public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    private final DefaultExceptionHandler handler = new DefaultExceptionHandler();

    public static ErrorReporter getInstance() {
        return instance;
    }

    private ErrorReporter() {
    }

    public boolean report(Throwable t) {
        return handler.report(t);
    }
}
