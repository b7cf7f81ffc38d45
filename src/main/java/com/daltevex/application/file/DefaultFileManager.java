/*
 * Stores each window's current directory and current file in two separate hash maps keyed by the
 * window object. Getters return null for a window that was never set or was already removed, and
 * setting a value again replaces the earlier one.
 */
package com.daltevex.application.file;

import java.util.HashMap;
import java.util.Map;

public class DefaultFileManager<Window, File> implements CPFileManager<Window, File> {
    private final Map<Window, File> windowCurrentDirectory = new HashMap<Window, File>();
    private final Map<Window, File> windowFile = new HashMap<Window, File>();

    public DefaultFileManager() {
    }

    public File getCurrentDirectory(Window window) {
        return windowCurrentDirectory.get(window);
    }

    public File getFile(Window window) {
        return windowFile.get(window);
    }

    public void setWindowCurrentDirectory(Window window, File currentDirectory) {
        windowCurrentDirectory.put(window, currentDirectory);
    }

    public void setFile(Window window, File file) {
        windowFile.put(window, file);
    }

    /**
     * Clears both maps; without this call a closed window's entries stay reachable for as long as
     * this manager lives.
     */
    public void removeWindow(Window window) {
        windowCurrentDirectory.remove(window);
        windowFile.remove(window);
    }
}
