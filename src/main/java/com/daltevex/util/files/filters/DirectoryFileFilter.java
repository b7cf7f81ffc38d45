package com.daltevex.util.files.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories only, for choosing a directory that is read as one data source.
 */
public class DirectoryFileFilter extends FileFilter implements java.io.FileFilter {

    /**
     * Serves both Swing's chooser filter and java.io listing; null is rejected rather than
     * dereferenced.
     */
    public boolean accept(File file) {
        return file != null && file.isDirectory();
    }

    public String getDescription() {
        return "Directories";
    }
}
