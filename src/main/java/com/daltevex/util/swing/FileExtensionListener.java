/*
 * When the chooser's file filter changes, rewrites the name typed in the chooser so that its
 * extension matches the new filter's default extension. It acts only when the chooser has a
 * BasicFileChooserUI, the name is not blank and the new filter is an AbstractFileFilter. Otherwise
 * the name is left alone.
 */
package com.daltevex.util.swing;

import com.daltevex.util.file.filter.AbstractFileFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.plaf.basic.BasicFileChooserUI;

final class FileExtensionListener implements PropertyChangeListener {
    private ShellFreeFileChooser chooser;

    FileExtensionListener(ShellFreeFileChooser chooser) {
        this.chooser = chooser;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (chooser.getUI() instanceof BasicFileChooserUI) {
            BasicFileChooserUI ui = (BasicFileChooserUI) chooser.getUI();
            String old = ui.getFileName();
            if(old != null && old.trim().length() > 0) {
                if(evt.getNewValue() != null && evt.getNewValue() instanceof AbstractFileFilter) {
                    AbstractFileFilter fileType = (AbstractFileFilter) evt.getNewValue();
                    String extension = fileType.getDefaultExtension();

                    // If the filename does not already contain the extension, then we add it
                    String filename = (old != null) ? old : "Untitled";
                    // Example with default extension pdf: report.pdf stays as it is, report.txt
                    // becomes report.pdf, and report becomes report.pdf.
                    if (!filename.endsWith("." + extension)) {
                        // If filename already contains another extension, then we strip it
                        int pos = filename.lastIndexOf(".");
                        // A dot at position 0 does not count as an extension, so .profile becomes
                        // .profile.pdf rather than .pdf.
                        if (pos > 0) {
                            filename = filename.substring(0, pos) + "." + extension;
                        } else {
                            filename += "." + extension;
                        }
                    }
                    ui.setFileName(filename);
                }
            }
        }
    }
}
