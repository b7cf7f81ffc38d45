/*
 * Stand-in for Apple's com.apple.eawt (the macOS application extensions of old Apple JDKs).
 * Why: no Maven artifact serves it and current JDKs do not ship it. Only the members the code
 * calls; the work is handed on to java.awt.Desktop, which serves the same events since Java 9.
 */
package com.apple.eawt;

public interface OpenFilesHandler {
    void openFiles(AppEvent.OpenFilesEvent e);
}
