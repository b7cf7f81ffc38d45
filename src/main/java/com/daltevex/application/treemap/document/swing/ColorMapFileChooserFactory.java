/*
 * Supplies a file chooser for color map settings files. createFileChooser sets up a chooser for
 * one file at a time, files only, whose one filter is a shared DaltevexColorMapSettingsFileFilter.
 * getFileChooser seeds an empty selection from the active filter's default extension before
 * returning the chooser.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexColorMapSettingsFileFilter;
import com.daltevex.util.swing.FileChooserFactory;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ColorMapFileChooserFactory extends FileChooserFactory {

    /**
     * Static, so every factory instance adds this same filter object to its chooser.
     */
    private static DaltevexColorMapSettingsFileFilter daltevexColorMapSettingsFileFilter = new DaltevexColorMapSettingsFileFilter();

    public JFileChooser getFileChooser() {
        JFileChooser fileChooser = super.getFileChooser();
        // An existing selection is left untouched; only an empty one is seeded.
        if (fileChooser.getSelectedFile() == null) {
            File file = null;
            FileFilter fileFilter = fileChooser.getFileFilter();
            // A filter that is not an AbstractFileFilter gives no default extension, so the
            // selection is set to null.
            if (fileFilter instanceof AbstractFileFilter)
                file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
            fileChooser.setSelectedFile(file);
        }

        return fileChooser;
    }

    protected JFileChooser createFileChooser() {
        JFileChooser fileChooser = super.createFileChooser();
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(daltevexColorMapSettingsFileFilter);
        fileChooser.setFileFilter(daltevexColorMapSettingsFileFilter);

        return fileChooser;
    }
}
