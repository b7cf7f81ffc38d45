/*
 * Sets the title, file types, start directory and preselected file first, then shows an open or
 * save dialog over a raw Window and returns the chosen file.
 */
package com.daltevex.application.file;

public interface CPFileChooser<Window, F> {
    void setTitle(String title);

    F showOpenDialog(Window window);

    F showSaveDialog(Window window);

    void setFileTypes(com.daltevex.common.file.FileType... fileTypes);

    com.daltevex.common.file.FileType getSelectedFileType();

    void setCurrentDirectory(F directory);

    void setSelectedFile(F file);

    void setSelectedFileType(com.daltevex.common.file.FileType fileType);
}
