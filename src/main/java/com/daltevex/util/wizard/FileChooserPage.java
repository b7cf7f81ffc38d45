package com.daltevex.util.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file selection page that shows a file chooser; double-clicking a file goes to the next page.
 */
public class FileChooserPage extends FileSelectionPage {

    private final JFileChooser fileChooser = new JFileChooser();

    /**
     * @param parent the window the page is shown in
     */
    public FileChooserPage(Component parent) {
        super();
        setLayout(new BorderLayout());
        // The chooser's own approve and cancel buttons are hidden, so the page's Previous and Next
        // buttons navigate.
        fileChooser.setControlButtonsAreShown(false);
        // Only the added filters are offered; there is no "All files" choice.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addActionListener(e -> {
            // A double-click or Enter on a file approves it. Unlike the Next button, which passes
            // null, this event carries the chosen file.
            if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
                fireNext(new NavigationEvent(this, getSelectedFile()));
            }
        });
        add(fileChooser, BorderLayout.CENTER);
    }

    public void addFileFilter(FileFilter fileFilter) {
        fileChooser.addChoosableFileFilter(fileFilter);
    }

    public void setSelectedFileFilter(FileFilter fileFilter) {
        fileChooser.setFileFilter(fileFilter);
    }

    public FileFilter getSelectedFileFilter() {
        return fileChooser.getFileFilter();
    }

    /**
     * Null while no file is selected.
     */
    public File getSelectedFile() {
        return fileChooser.getSelectedFile();
    }
}
