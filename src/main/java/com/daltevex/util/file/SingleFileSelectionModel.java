package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Holds one selected file and the file filter it was chosen with.
 */
public interface SingleFileSelectionModel {

    File getFile();

    FileFilter getFileFilter();

    /**
     * Sets the file and its filter and tells the listeners.
     */
    void setFile(FileFilter fileFilter, File file);

    /**
     * In the simple model, listeners get an event naming that model as its source.
     */
    void addSelectionListener(FileSelectionListener listener);
}
