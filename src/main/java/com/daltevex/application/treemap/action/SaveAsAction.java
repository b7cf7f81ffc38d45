/*
 * Lets the user pick a file and saves the current calculated tree map model into it. The
 * constructor sets an optional icon and sets the label from the properties model, then updates the
 * label again whenever properties change. setTreeMapModel enables the action only for a non-null
 * model. When run, it pre-fills a save chooser with the frame's current file or name, adds the
 * tree map format's default extension, asks before overwriting an existing file, and hands the
 * file and model to SaveAction.save.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.application.treemap.model.CalculatedMTreeMapModel;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.SaveFileSelectionController;
import com.daltevex.util.file.SimpleSingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionModel;
import com.daltevex.util.file.SingleFileSelectionView;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.MFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveAsAction extends AbstractAction {
    private final MFrame mainFrame;
    private CalculatedMTreeMapModel tmm;
    private final SaveAction saveAction;

    /**
     * Static, so all instances share it; it supplies the default extension added to the suggested
     * file and the only filter offered in the chooser.
     */
    private static final AbstractFileFilter daltevexTreeMapFileFilter = DataSourceFactory.getTreeMapDataFormat().getFileFilter();

    public SaveAsAction(MFrame mainFrame, final SaveAction saveAction, final PropertiesModel propertiesModel, ResourcesModel resourcesModel) {
        this.mainFrame = mainFrame;
        this.saveAction = saveAction;

        // The icon is optional: if the resource is missing, the action shows only its text.
        URL url = resourcesModel.getUrl("SaveAs16.gif");
        if (url != null) {
            putValue(Action.SMALL_ICON, new ImageIcon(url));
        }

        // The label is set once here so the action has a name even when propertiesModel is null;
        // the listener below keeps it current after that.
        updateProperties(propertiesModel);
        if  (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    /**
     * A null model disables the action, so buttons and menu items bound to it can't start a save
     * without a model.
     */
    public void setTreeMapModel(CalculatedMTreeMapModel tmm) {
        this.tmm = tmm;
        setEnabled(tmm != null);
    }

    public void actionPerformed(ActionEvent e) {
        SingleFileSelectionModel saveFileSelectionModel = new SimpleSingleFileSelectionModel();
        SingleFileSelectionView view = new SingleFileSelectionView(saveFileSelectionModel);
        File file;
        // The frame's existing file is preferred so the chooser opens in its folder; otherwise
        // only a name is known and the File is relative.
        if (mainFrame.getFile() != null) {
            file = mainFrame.getFile();
        } else {
            String currentName = mainFrame.getFilename();
            file = new File(currentName);
        }

        file = FileHelper.addSuffix(file, daltevexTreeMapFileFilter.getDefaultExtension());
        view.setDefaultFile(file);
        view.addFileFilter(daltevexTreeMapFileFilter);

        // Built only for its effect on the model and view; the reference is not kept.
        new SaveFileSelectionController(saveFileSelectionModel, view);

        JFileChooser fileChooser = view.getFileChooser();
        // Rereads the folder so files created since the chooser last listed it are shown.
        fileChooser.rescanCurrentDirectory();

        int returnVal = fileChooser.showSaveDialog(mainFrame);
        // The selection is read before the return value is checked, but it is used only after the
        // user approves.
        file = fileChooser.getSelectedFile();
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (file.exists()) {
                int input = JOptionPane.showConfirmDialog(mainFrame, "File " + file.getName() + " already exist! Overwrite?",
                        "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // Anything but Yes cancels, so closing the confirm dialog keeps the file.
                if (input != JOptionPane.YES_OPTION) {
                    return;
                }
            }

            saveAction.save(file, tmm);
        }
    }

    /**
     * Uses "action.saveas.label" when available, otherwise "Save As", and always adds "..." so the
     * default label is "Save As...".
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Save As";
        if (propertiesModel != null && propertiesModel.isAvailable("action.saveas.label")) {
            name = (String) propertiesModel.getValue("action.saveas.label");
        }
        name += "...";
        putValue(Action.NAME, name);
    }

}
