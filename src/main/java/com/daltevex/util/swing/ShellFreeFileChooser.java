package com.daltevex.util.swing;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * JFileChooser that does not use the shell folder.
 *
 */
public final class ShellFreeFileChooser extends JFileChooser {
    public ShellFreeFileChooser() {
        installListeners();
    }

    public ShellFreeFileChooser(File currentDirectory) {
        super(currentDirectory);
        installListeners();
    }

    private void installListeners() {
        // Updates the file name's extension whenever the user picks another filter.
        addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, new FileExtensionListener(this));
    }

    /**
     * The client property must be set before super.updateUI so the new UI sees it while
     * installing.
     */
    public final void updateUI() {
        // Do not use the shell folder
        putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
        super.updateUI();
    }
}
