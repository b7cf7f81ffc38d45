/*
 * Configures the file chooser for High-D settings files: one file at a time, no directories, and
 * no accept-all filter. The dialog therefore offers only the settings filter and the High-D
 * filter, with the settings filter selected at the start.
 */
package com.daltevex.application.high_d.document.swing;

import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.util.file.filter.DaltevexHighDFileFilter;
import com.daltevex.util.file.filter.DaltevexHighDSettingsFileFilter;
import com.daltevex.util.swing.FileChooserFactory;

import javax.swing.JFileChooser;

public class SettingsFileChooserFactory extends FileChooserFactory {
    private final HighDDocument document;
    private final boolean expertMode;

    /**
     * Both filters are static, so every chooser this class creates shares the same two instances.
     */
    private static DaltevexHighDSettingsFileFilter daltevexHighDSettingsFileFilter
            = new DaltevexHighDSettingsFileFilter();
    private static DaltevexHighDFileFilter daltevexHighDFileFilter
            = new DaltevexHighDFileFilter();

    public SettingsFileChooserFactory(HighDDocument document, boolean expertMode) {
        this.document = document;
        this.expertMode = expertMode;
    }

    public JFileChooser getFileChooser() {
        return super.getFileChooser();
    }

    @Override
    protected JFileChooser createFileChooser() {
        JFileChooser fileChooser = super.createFileChooser();
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // With the accept-all filter removed, the current filter is always one of the two added
        // below.
        fileChooser.setAcceptAllFileFilterUsed(false);

        fileChooser.addChoosableFileFilter(daltevexHighDSettingsFileFilter);
        fileChooser.addChoosableFileFilter(daltevexHighDFileFilter);

        if (expertMode) {

        }
        // This filter was added first and is also made the starting filter, so dialogs open on
        // settings files.
        fileChooser.setFileFilter(daltevexHighDSettingsFileFilter);

        return fileChooser;
    }

}
