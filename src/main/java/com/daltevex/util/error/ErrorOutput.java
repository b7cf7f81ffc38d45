package com.daltevex.util.error;

import java.awt.Component;

/**
 * Destination for reported errors, optionally with the component to show them over and the
 * object that raised them.
 */
public interface ErrorOutput {

    void process(Throwable t);

    void process(Component c, Throwable t);

    /**
     * e is the object that raised t.
     */
    void process(Component c, Throwable t, ErrorProne e);
}
