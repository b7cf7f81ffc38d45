/*
 * Process-wide singleton, created in the static initializer, that passes throwables to a
 * DefaultExceptionHandler; both handle overloads end in its report, which prints the stack trace
 * and returns false.
 */
package com.daltevex.util.error;

import java.awt.Component;

/**
 * Global error handler that reports exceptions through a
 * <code>DefaultExceptionHandler</code>.
 */
public final class ErrorHandler {
    private DefaultExceptionHandler handler;
    private static ErrorHandler instance;

    public static ErrorHandler getInstance() {
        return instance;
    }

    private ErrorHandler() {
        handler = new DefaultExceptionHandler();
    }

    public final boolean handle(Throwable t) {
        return handler.report(t);
    }

    public final boolean handle(Component component, Throwable t) {
        return handler.handle(t);
    }

    static {
        instance = new ErrorHandler();
    }
}
