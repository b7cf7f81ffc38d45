/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one file format.
 */
public class FileFormatFileFilter extends FileFilter {

    private final FileFormat fileFormat;

    public FileFormatFileFilter(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public boolean accept(File file) {
        return file.isDirectory() || fileFormat.accepts(file);
    }

    public String getDescription() {
        return fileFormat.getDescription();
    }
}
