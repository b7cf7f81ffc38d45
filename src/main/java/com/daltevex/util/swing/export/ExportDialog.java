/*
 * Builds a modal dialog that exports given content through one of several formats. Changing the
 * combo box selection swaps that format's settings panel into the centre; Save and Copy read the
 * current selection together with the content set through setComponent or setContent. A successful
 * save or copy hides the dialog, while an IOException shows its message and leaves the dialog
 * open.
 */
package com.daltevex.util.swing.export;

import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Lets the user pick an export format, adjust its settings, and save the component to a file or copy it.
 */
public class ExportDialog extends JDialog {

    private final JComboBox formatComboBox;
    private final JPanel settingsContainer = new JPanel(new BorderLayout());
    private ContentProvider<?> content;

    public ExportDialog(Window window, ExportFormat[] exportFormats) {
        super(window, "Export", ModalityType.APPLICATION_MODAL);
        formatComboBox = new JComboBox();
        for (ExportFormat exportFormat : exportFormats) {
            // Formats that report themselves invalid never appear; if none is valid the combo box
            // stays empty and save and copy do nothing.
            if (exportFormat.isValid()) {
                formatComboBox.addItem(exportFormat);
            }
        }
        // The listener is added after the box is filled, so the selection made by the first
        // addItem triggers no update; the explicit updateSettings call at the end of the
        // constructor covers it.
        formatComboBox.addActionListener(e -> updateSettings());

        JButton saveButton = new JButton("Save...");
        saveButton.addActionListener(e -> save());
        JButton copyButton = new JButton("Copy");
        copyButton.addActionListener(e -> copy());
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(e -> setVisible(false));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(copyButton);
        buttons.add(closeButton);

        // This local panel shadows the content field, so inside the constructor the name means the
        // dialog's content pane.
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(formatComboBox, BorderLayout.NORTH);
        content.add(settingsContainer, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        updateSettings();
    }

    /**
     * @param component the component the next save or copy exports
     */
    public void setComponent(Component component) {
        setContent(new DefaultContentProvider<Component>(component));
    }

    /**
     * @param content provides what the next save or copy exports (a component, or the data of a view)
     */
    public void setContent(ContentProvider<?> content) {
        this.content = content;
    }

    private ExportFormat getExportFormat() {
        return (ExportFormat) formatComboBox.getSelectedItem();
    }

    private void updateSettings() {
        // The container holds at most one settings panel, so the previous format's panel is
        // removed first; pack then resizes the dialog to the new panel, or to none for a format
        // without settings.
        settingsContainer.removeAll();
        ExportFormat exportFormat = getExportFormat();
        if (exportFormat != null && exportFormat.getSettingsPanel() != null) {
            settingsContainer.add(exportFormat.getSettingsPanel(), BorderLayout.CENTER);
        }
        settingsContainer.revalidate();
        settingsContainer.repaint();
        pack();
    }

    private void save() {
        ExportFormat exportFormat = getExportFormat();
        // Returns quietly when no format is selectable or no content has been set yet.
        if (exportFormat == null || content == null) {
            return;
        }
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(exportFormat.getFileFilter());
        if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            // A name the filter rejects gets a dot and the filter's default extension appended, so
            // a chosen name chart becomes chart followed by that extension.
            if (!exportFormat.getFileFilter().accept(file)) {
                file = new File(file.getPath() + "." + exportFormat.getFileFilter().getDefaultExtension());
            }
            try {
                exportFormat.save(content, file);
                setVisible(false);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, e.getMessage(), "Export failed", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void copy() {
        ExportFormat exportFormat = getExportFormat();
        if (exportFormat == null || content == null) {
            return;
        }
        try {
            exportFormat.copy(content);
            setVisible(false);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Copy failed", JOptionPane.ERROR_MESSAGE);
        }
    }
}
