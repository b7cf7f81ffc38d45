/*
 * Stores the file and filter in plain fields and, on every setFile, notifies each registered
 * listener in the order added; it does not compare with the old values, so setting the same file
 * again still fires.
 */
package com.daltevex.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class SimpleSingleFileSelectionModel implements SingleFileSelectionModel {

    private final List<FileSelectionListener> listeners = new ArrayList<FileSelectionListener>();
    private File file;
    private FileFilter fileFilter;

    public File getFile() {
        return file;
    }

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public void setFile(FileFilter fileFilter, File file) {
        this.fileFilter = fileFilter;
        this.file = file;
        FileSelectionEvent event = new FileSelectionEvent(this);
        // Iterates a copy, so a listener added during dispatch waits for the next change.
        for (FileSelectionListener listener : new ArrayList<FileSelectionListener>(listeners)) {
            listener.selectionChanged(event);
        }
    }

    public void addSelectionListener(FileSelectionListener listener) {
        listeners.add(listener);
    }
}
