package com.daltevex.platform;

/**
 * Facts about the platform the program runs on, and switches that depend on it.
 */
public final class RuntimeFlags {
    /**
     * Read once when the class loads; without an os.name property this is false.
     */
    private static final boolean MAC = System.getProperty("os.name", "").toLowerCase().startsWith("mac");

    private RuntimeFlags() {
    }

    public static boolean isMac() {
        return MAC;
    }

    /**
     * Tells whether repeated text values in tables are stored once (interned); always on.
     */
    public static boolean isStringInterningEnabled() {
        return true;
    }
}
