package com.daltevex.util.swing.plaf.styles;

/**
 * Names of the look and feel styles.
 */
public final class PlafConstants {

    /** The style the applications start with. */
    public static final String DEFAULT_STYLE = "daltevex-dark";

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private PlafConstants() {
    }
}
