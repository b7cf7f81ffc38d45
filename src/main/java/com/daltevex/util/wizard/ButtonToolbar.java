package com.daltevex.util.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A wizard page that asks where to save: a file name with a Browse button, besides the page's buttons.
 */
public class ButtonToolbar extends WizardPage {

    private final Component parent;
    /**
     * 40 columns is only the preferred width. Longer paths still fit.
     */
    private final JTextField fileField = new JTextField(40);
    private FileFilter fileFilter;

    public ButtonToolbar(Component parent) {
        super();
        this.parent = parent;
        setLayout(new BorderLayout());
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel("File:"));
        row.add(fileField);
        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(e -> browse());
        row.add(browseButton);
        add(row, BorderLayout.NORTH);
    }

    /**
     * A new chooser each time, so it starts from the field's file rather than the last folder
     * browsed.
     */
    private void browse() {
        JFileChooser fileChooser = new JFileChooser();
        if (fileFilter != null) {
            fileChooser.setFileFilter(fileFilter);
        }
        fileChooser.setSelectedFile(getFile());
        // Cancelling leaves the field as it was. The chosen file is taken as is, and the filter's
        // extension isn't added.
        if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            setFile(fileChooser.getSelectedFile());
        }
    }

    /**
     * The filter only affects later Browse dialogs. Null offers all files.
     */
    public void setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    /**
     * Proposes file, to be written in the format of fileFilter.
     */
    public void setFile(File file, FileFilter fileFilter) {
        setFileFilter(fileFilter);
        setFile(file);
    }

    public void setFile(File file) {
        // Null clears the field.
        fileField.setText(file != null ? file.getPath() : "");
    }

    /**
     * @return the file entered; an empty field gives the empty path, which can't be written
     */
    public File getFile() {
        // Leading and trailing spaces are dropped, so "  a.csv " gives "a.csv".
        return new File(fileField.getText().trim());
    }
}
