/*
 * Creates the chooser for tree map settings. It allows one file at a time, files only, and no
 * accept-all filter. It offers a settings filter and a tree map file filter and starts on the
 * settings filter. getFileChooser returns the parent's chooser unchanged.
 */
package com.daltevex.application.treemap.document.swing;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapSettingsFileFilter;
import com.daltevex.util.swing.FileChooserFactory;

import javax.swing.JFileChooser;

public class SettingsFileChooserFactory extends FileChooserFactory {

    private final TreeMapDocument document;

    private final boolean expertMode;

    /**
     * Both filters are static, so every factory instance adds the same filter objects to its
     * chooser.
     */
    private static DaltevexTreeMapSettingsFileFilter daltevexTreeMapSettingsFileFilter = new DaltevexTreeMapSettingsFileFilter();

    private static DaltevexTreeMapFileFilter daltevexTreeMapFileFilter = new DaltevexTreeMapFileFilter();

    public SettingsFileChooserFactory(TreeMapDocument document, boolean expertMode) {
        this.document = document;
        this.expertMode = expertMode;
    }

    public JFileChooser getFileChooser() {
        JFileChooser fileChooser = super.getFileChooser();

        return fileChooser;
    }

    protected JFileChooser createFileChooser() {
        JFileChooser fileChooser = super.createFileChooser();

        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);

        fileChooser.addChoosableFileFilter(daltevexTreeMapSettingsFileFilter);
        fileChooser.addChoosableFileFilter(daltevexTreeMapFileFilter);
        if (expertMode) {
        }
        // Swing's addChoosableFileFilter also selects the filter it adds, which would leave the
        // tree map filter active; this call makes the settings filter the initial choice.
        fileChooser.setFileFilter(daltevexTreeMapSettingsFileFilter);

        return fileChooser;
    }
}
