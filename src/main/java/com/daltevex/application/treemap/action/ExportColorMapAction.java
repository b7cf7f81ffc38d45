/*
 * Saves the colour map held by the attached panel to a file the user picks in a save dialog. The
 * file gets the chosen filter's default extension, and an existing file is overwritten only after
 * the user confirms.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * ExportColorMapAction.
 */
public class ExportColorMapAction extends AbstractMAction {
    private final FileChooserFactory fileChooserFactory;
    private final Container contentPane;
    /**
     * Must be set through setColorMapPanel before the action runs, because actionPerformed
     * dereferences it.
     */
    private ColorMapPanel<TreeMapField, JComponent, Color> colorMapPanel;

    public ExportColorMapAction(final Container contentPane, final FileChooserFactory fileChooserFactory, final ResourcesModel resourcesModel) {
        super("Export Colormap", "action.exportcolormap.label", true, resourcesModel);

        this.contentPane = contentPane;
        this.fileChooserFactory = fileChooserFactory;
    }

    public void actionPerformed(ActionEvent e) {
        File file;
        FileFilter fileFilter = null;
        // Cancelling the dialog returns without saving. Otherwise the selected file and the
        // filter's default extension go to FileHelper.addSuffix, and the dialog repeats while the
        // result or the filter is null. The cast requires the current filter to be an
        // AbstractFileFilter.
        do {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            int value = fileChooser.showSaveDialog(contentPane);
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }

            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
            file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
        } while (file == null || fileFilter == null);

        // The existence check applies to the name after the extension has been added, which is the
        // file that will be written.
        if (file.exists()) {
            int input = JOptionPane.showConfirmDialog(contentPane, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Anything but Yes aborts, so closing the dialog keeps the file.
            if (input != JOptionPane.YES_OPTION) {
                return;
            }
        }

        try {
            // The panel writes to the new stream. Any IOException is only printed as a stack
            // trace, and the user sees no message.
            colorMapPanel.saveColorMap(new FileOutputStream(file));
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public  void setColorMapPanel(final ColorMapPanel<TreeMapField, JComponent, Color> colorMapPanel) {
        this.colorMapPanel = colorMapPanel;
    }

}
