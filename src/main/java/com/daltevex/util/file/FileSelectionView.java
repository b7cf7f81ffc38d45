package com.daltevex.util.file;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser offering a set of file filters.
 */
public interface FileSelectionView {

    /**
     * Controllers listen to the chooser's property changes through this.
     */
    JFileChooser getFileChooser();

    void addFileFilter(FileFilter fileFilter);

    /**
     * Selects the filter in the chooser; null keeps the current one.
     */
    void setDefaultFileFilter(FileFilter fileFilter);

    /**
     * Preselects the file in the chooser; null keeps the current selection.
     */
    void setDefaultFile(File file);
}
