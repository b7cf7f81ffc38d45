/*
 * Keeps a current directory and a current file for each window, and forgets both when that window
 * is removed.
 */
package com.daltevex.application.file;

public interface CPFileManager<Window, File> {
    File getCurrentDirectory(Window window);

    File getFile(Window window);

    void setWindowCurrentDirectory(Window parentWindow, File file);

    void setFile(Window window, File file);

    void removeWindow(Window window);
}
