package com.daltevex.util.file;

import com.daltevex.util.file.filter.AbstractFileFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Keeps the model on the file named in a save chooser: the chosen file, with the default
 * extension of the chosen filter added, and the filter go into the model whenever either changes.
 */
public class SaveFileSelectionController {

    /**
     * One listener serves both properties, so a filter change applies that filter's extension to
     * the current file.
     */
    public SaveFileSelectionController(final SingleFileSelectionModel model, FileSelectionView view) {
        final JFileChooser fileChooser = view.getFileChooser();
        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                File file = fileChooser.getSelectedFile();
                FileFilter fileFilter = fileChooser.getFileFilter();
                // Only AbstractFileFilter supplies a default extension, so other filters leave the
                // file as chosen.
                if (file != null && fileFilter instanceof AbstractFileFilter) {
                    file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                }
                // A null file is passed on too, which clears the model's file.
                model.setFile(fileFilter, file);
            }
        };
        fileChooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, listener);
        fileChooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, listener);
    }
}
