package com.daltevex.util.wizard;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A wizard page on which the user picks a file, among files that one of the page's filters accepts.
 */
public abstract class FileSelectionPage extends WizardPage {

    public abstract void addFileFilter(FileFilter fileFilter);

    public abstract void setSelectedFileFilter(FileFilter fileFilter);

    /**
     * Read together with getSelectedFile to learn the format the user chose for the file.
     */
    public abstract FileFilter getSelectedFileFilter();

    /**
     * @return the chosen file, or null
     */
    public abstract File getSelectedFile();
}
