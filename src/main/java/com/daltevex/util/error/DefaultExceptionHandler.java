package com.daltevex.util.error;

/**
 * Default exception handler. Simply calls <code>t.printStackTrace</code> and continues
 * running.
 */
public class DefaultExceptionHandler  {
    /**
     * Always returns false after printing the stack trace.
     */
    public boolean handle(Throwable t) {
       return report(t);
    }

    public boolean report(Throwable t) {
        t.printStackTrace();
        return false;
    }
}
