/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Shows file dialogs, with Swing's file chooser or, when asked to, with AWT's native file dialog.
 */
public class FileDialogRequestHandler {

    private final ApplicationDialogsUI dialogsUI;
    private boolean useAWTFileDialogs;

    public FileDialogRequestHandler(ApplicationDialogsUI dialogsUI) {
        this.dialogsUI = dialogsUI;
    }

    public void setUseAWTFileDialogs(boolean useAWTFileDialogs) {
        this.useAWTFileDialogs = useAWTFileDialogs;
    }

    /**
     * @return a response whose value is the chosen File[] (open) or File (save), or null when cancelled
     */
    public DialogResponse showDialog(DialogRequest request) {
        FileDialogRequest fileRequest = (FileDialogRequest) request;
        Frame parent = dialogsUI.getWindowsUI().getDialogParent();
        boolean open = fileRequest.getDialogType() == JFileChooser.OPEN_DIALOG;
        if (useAWTFileDialogs) {
            FileDialog dialog = new FileDialog(parent, request.getTitle(), open ? FileDialog.LOAD : FileDialog.SAVE);
            dialog.setMultipleMode(fileRequest.isAllowMultipleSelections());
            dialog.setVisible(true);
            File[] files = dialog.getFiles();
            DialogResponse response = new DialogResponse(files.length > 0 ? JFileChooser.APPROVE_OPTION : JFileChooser.CANCEL_OPTION);
            if (files.length > 0) {
                response.setValue(open ? files : files[0]);
            }
            return response;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(request.getTitle());
        chooser.setMultiSelectionEnabled(fileRequest.isAllowMultipleSelections());
        for (FileFilter fileFilter : fileRequest.getFileFilters()) {
            chooser.addChoosableFileFilter(fileFilter);
        }
        if (!fileRequest.getFileFilters().isEmpty()) {
            chooser.setFileFilter(fileRequest.getFileFilters().get(0));
        }
        int result = open ? chooser.showOpenDialog(parent) : chooser.showSaveDialog(parent);
        DialogResponse response = new DialogResponse(result);
        if (result == JFileChooser.APPROVE_OPTION) {
            if (open) {
                response.setValue(fileRequest.isAllowMultipleSelections() ? chooser.getSelectedFiles() : new File[]{chooser.getSelectedFile()});
            } else {
                response.setValue(chooser.getSelectedFile());
            }
        }
        return response;
    }
}
