/*
 * Saves one view to a file chosen in a dialog. The chosen file and file type are kept between
 * calls, so save() can write again without asking. The dialog preselects the last chosen file;
 * failing that, the window's recorded file with its suffix replaced; failing that, the document's
 * name plus a suffix. After each save, the file is recorded for the window in the file manager.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.View;
import com.daltevex.application.file.CPFileChooser;
import com.daltevex.common.command.AbstractUICommand;
import com.daltevex.common.file.FileType;
import com.daltevex.util.file.FileHelper;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Saves the current document in a file.
 */
class SaveAsUICommand<D extends Document, V extends View<JComponent, D>> extends AbstractUICommand {

    private SwingSDIDocumentBasedApplication<D, V> application;
    private final JFrame window;
    private final V view;

    /**
     * Overwritten by every dialog result, so a null result clears it and the next save() opens the
     * dialog again.
     */
    private File selectedFile;
    /**
     * Likewise updated after every dialog, even a cancelled one.
     */
    private FileType fileType;

    public SaveAsUICommand(SwingSDIDocumentBasedApplication application, JFrame window, V view) {
        super("Save As", null);
        this.application = application;
        this.window = window;
        this.view = view;

        // Evaluated once, at construction; a document set on the view later does not enable the
        // command.
        enabledProperty().setValue(view.getDocument() != null);
    }

    @Override
    public void execute(Object source) {
        CPFileChooser<JFrame, File> fileChooser = application.getFileChooser();
        fileChooser.setTitle("Save File");
        // File types are set before the restore and preselection below, which read
        // getSelectedFileType.
        fileChooser.setFileTypes(application.getSaveFileTypes());

        // Restore the previously chosen file type
        if (fileType != null) {
            fileChooser.setSelectedFileType(fileType);
        }

        // Preselect the file
        if (selectedFile != null) {
            fileChooser.setSelectedFile(selectedFile);
        } else {
            File file = application.getFileManager().getFile(window);
            if (file != null) {
                // Uses the first extension of the selected type.
                fileChooser.setSelectedFile(FileHelper.addSuffix(file, fileChooser.getSelectedFileType().getExtensions()[0]));
            } else if (view.getDocument() != null) {
                fileChooser.setSelectedFile(new File(addSuffix(view.getDocument().getDocumentState().getName(), fileChooser.getSelectedFileType().getExtensions()[0])));
            }
        }

        // Shown even when a file was remembered, so Save As always lets the user pick again.
        selectedFile = fileChooser.showSaveDialog(window);
        fileType = fileChooser.getSelectedFileType();
        if (selectedFile != null) {
            application.saveView(view, selectedFile, fileType);

            application.getFileManager().setFile(window, selectedFile);
        }
    }

    /**
     * Writes silently to the remembered file with the remembered type; with no file yet, it falls
     * back to the full dialog.
     */
    public void save(Object source) {
        if (selectedFile != null) {
            application.saveView(view, selectedFile, fileType);

            application.getFileManager().setFile(window, selectedFile);
        } else {
            execute(source);
        }
    }

    /**
     * Replaces or appends the suffix. For example, ("report.txt","csv") gives "report.csv",
     * "report.csv" is unchanged, "notes" gives "notes.csv", "a.b.txt" gives "a.b.csv", and null
     * gives "Untitled.csv".
     */
    public static String addSuffix(String name, String suffix) {
        name = name != null ? name : "Untitled";
        if (name.endsWith("." + suffix)) {
            return name;
        } else {
            int index = name.lastIndexOf(".");
            // A dot at index 0 is not treated as an extension, so ".profile" becomes
            // ".profile.csv".
            if (index > 0) {
                String newName = name.substring(0, index);
                return newName + "." + suffix;
            } else {
                return name + "." + suffix;
            }
        }
    }
}
