/*
 * Wraps one single-selection JFileChooser, seeded from the model's file and filter when they are
 * non-null; the chooser is exposed so a controller can listen to it, and filters go into its
 * choosable list.
 */
package com.daltevex.util.file;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A chooser for one file; it starts on the model's file, if any.
 */
public class SingleFileSelectionView implements FileSelectionView {

    private final JFileChooser fileChooser = new JFileChooser();

    public SingleFileSelectionView(SingleFileSelectionModel model) {
        // With multi-selection off, getSelectedFile alone carries the user's choice.
        fileChooser.setMultiSelectionEnabled(false);
        setDefaultFile(model.getFile());
        setDefaultFileFilter(model.getFileFilter());
    }

    public JFileChooser getFileChooser() {
        return fileChooser;
    }

    public void addFileFilter(FileFilter fileFilter) {
        fileChooser.addChoosableFileFilter(fileFilter);
    }

    public void setDefaultFileFilter(FileFilter fileFilter) {
        if (fileFilter != null) {
            fileChooser.setFileFilter(fileFilter);
        }
    }

    public void setDefaultFile(File file) {
        if (file != null) {
            fileChooser.setSelectedFile(file);
        }
    }
}
