/*
 * Wraps a single JFileChooser. setFileTypes replaces its filters with one FileNameExtensionFilter
 * per type and records the filter-to-type link in both directions. getSelectedFileType and
 * setSelectedFileType use those maps to translate between the chooser's current filter and the
 * caller's FileType. Both dialogs return the selected file on approval and null on cancel or
 * error.
 */
package com.daltevex.application.file;

import com.daltevex.common.file.FileType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser of Swing with one filter per file type; the first type is selected first.
 */
public class SwingFileChooser implements CPFileChooser<JFrame, File> {
    private final JFileChooser fileChooser = new JFileChooser();

    /**
     * Both maps are keyed by the filter and type instances made in setFileTypes. If a type is
     * given twice, it gets two filters, and filters keeps only the later one.
     */
    private final Map<FileFilter, FileType> types = new HashMap<>();

    private final Map<FileType, FileFilter> filters = new HashMap<>();

    @Override
    public void setTitle(String title) {
        fileChooser.setDialogTitle(title);
    }

    @Override
    public File showOpenDialog(JFrame window) {
        return fileChooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
    }

    @Override
    public File showSaveDialog(JFrame window) {
        return fileChooser.showSaveDialog(window) == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
    }

    @Override
    public void setFileTypes(FileType... fileTypes) {
        // Resetting drops the previous types' filters while the chooser keeps its accept-all
        // filter.
        fileChooser.resetChoosableFileFilters();
        types.clear();
        filters.clear();
        FileFilter first = null;
        for (FileType fileType : fileTypes) {
            final FileFilter filter = new FileNameExtensionFilter(fileType.getName(), fileType.getExtensions());
            fileChooser.addChoosableFileFilter(filter);
            types.put(filter, fileType);
            filters.put(fileType, filter);
            // Only the first type's filter is selected. With no types, first stays null and the
            // current filter is left as reset made it.
            if (first == null) {
                first = filter;
            }
        }
        if (first != null) {
            fileChooser.setFileFilter(first);
        }
    }

    @Override
    public FileType getSelectedFileType() {
        // Returns null when the current filter was not made by setFileTypes, such as the
        // accept-all filter.
        return types.get(fileChooser.getFileFilter());
    }

    @Override
    public void setSelectedFileType(FileType fileType) {
        final FileFilter filter = filters.get(fileType);
        // A type that setFileTypes never saw leaves the current filter unchanged.
        if (filter != null) {
            fileChooser.setFileFilter(filter);
        }
    }

    @Override
    public void setCurrentDirectory(File directory) {
        fileChooser.setCurrentDirectory(directory);
    }

    @Override
    public void setSelectedFile(File file) {
        fileChooser.setSelectedFile(file);
    }
}
