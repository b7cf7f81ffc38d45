package com.daltevex.util.logging;

import com.daltevex.util.error.ErrorOutput;
import com.daltevex.util.error.ErrorProne;

import java.awt.Component;

/**
 * Wraps any throwable in a RuntimeException and throws it, so errors reach the caller instead of
 * being displayed; component and ErrorProne arguments are ignored.
 */
public class RethrowErrorOutput implements ErrorOutput {
    public void process(Throwable t) {
        throw new RuntimeException(t);
    }

    public void process(Component c, Throwable t) {
        process(t);
    }

    public void process(Component c, Throwable t, ErrorProne e) {
        process(t);
    }

}
