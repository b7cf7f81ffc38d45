/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A request for an open or save file dialog.
 */
public class FileDialogRequest extends DialogRequest {

    private final int dialogType;
    private final boolean allowMultipleSelections;
    private final List<FileFilter> fileFilters;

    /**
     * @param dialogType JFileChooser.OPEN_DIALOG or JFileChooser.SAVE_DIALOG
     */
    public FileDialogRequest(int dialogType, boolean allowMultipleSelections, List<FileFilter> fileFilters) {
        this.dialogType = dialogType;
        this.allowMultipleSelections = allowMultipleSelections && dialogType == JFileChooser.OPEN_DIALOG;
        this.fileFilters = new ArrayList<>(fileFilters);
    }

    public int getDialogType() {
        return dialogType;
    }

    public boolean isAllowMultipleSelections() {
        return allowMultipleSelections;
    }

    public List<FileFilter> getFileFilters() {
        return fileFilters;
    }
}
