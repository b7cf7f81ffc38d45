/*
 * Lets the user choose a file in an open dialog and loads a color map from it into the panel given
 * through setColorMapPanel. The dialog is shown again until an existing file is picked while a
 * file filter is active. Closing the dialog without approval ends the action without loading
 * anything.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.colormap.editor.ColorMapPanel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ImportColorMapAction extends AbstractMAction {
    private final FileChooserFactory fileChooserFactory;

    private final Container contentPane;

    /**
     * Set after construction through setColorMapPanel. actionPerformed reads it once a file has
     * been chosen.
     */
    private ColorMapPanel<TreeMapField, JComponent, Color> colorMapPanel;

    public ImportColorMapAction(Container contentPane, FileChooserFactory fileChooserFactory, ResourcesModel resourcesModel) {
        super("Import Colormap", "action.importcolormap.label", true, resourcesModel);
        this.fileChooserFactory = fileChooserFactory;
        this.contentPane = contentPane;
    }

    public void actionPerformed(ActionEvent event) {
        FileFilter fileFilter = null;
        File file;
        // Each pass takes a chooser from the factory. Any result other than approval returns at
        // once. A null or missing file, or a null filter, shows the dialog again.
        while (true) {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            int value = fileChooser.showOpenDialog(contentPane);
            if (value != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
            if (file != null && file.exists() && fileFilter != null) {
                break;
            }
        }

        try {
            // The panel reads from the raw file stream. An IOException raised while loading is
            // printed to standard error.
            colorMapPanel.loadColorMap(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setColorMapPanel(ColorMapPanel<TreeMapField, JComponent, Color> colorMapPanel) {
        this.colorMapPanel = colorMapPanel;
    }
}
