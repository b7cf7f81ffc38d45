/*
 * Creates and holds the CartoPlot actions: copy, reload, about, export, export-settings and
 * import-settings. The about action exists only when a root pane is given, and the three export
 * and import actions exist only when a data view is given; otherwise they stay null and their
 * getters return null. Both settings actions get one file chooser factory. That factory's choosers
 * offer just the settings and CartoPlot file filters, with settings picked by default. When no
 * file is selected yet, it suggests a name taken from the data view's current model and adds the
 * active filter's default extension.
 */
package com.daltevex.application.cartoplot.action;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.cartoplot.view.CartoPlotDataView;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexCartoPlotFileFilter;
import com.daltevex.util.file.filter.DaltevexCartoPlotSettingsFileFilter;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.MXFrame;
import com.daltevex.util.swing.action.AboutAction;
import com.daltevex.util.swing.action.ExitAction;

import java.io.File;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;
import javax.swing.filechooser.FileFilter;

/**
 * Model for all actions in CartoPlot.
 *
 */
public class CartoPlotActionsModel {
    /**
     * Package-private and left null when no root pane is passed.
     */
    Action aboutAction;

    private final CopyAction copyAction;
    private final ReloadAction reloadAction;
    private final ExportAction exportAction;
    private final ExportSettingsAction exportSettingsAction;
    private final ImportSettingsAction importSettingsAction;
    private final boolean expertMode;

    public CartoPlotActionsModel(CartoPlotDataView dataView, MXFrame mainFrame, JRootPane rootPaneContainer,
                                 ApplicationModel applicationModel, ExitAction exitAction, RegisterAction registerAction,
                                 ResourcesModel resourcesModel, RenderingHintsModel renderingHintsModel, boolean expertMode) {
        if (rootPaneContainer != null) {
            aboutAction = new AboutAction(resourcesModel, "about.jpg", applicationModel, rootPaneContainer.getRootPane());
        }


        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
        copyAction = new CopyAction(propertiesModel);
        if (rootPaneContainer != null) {
            // The reload action gets the content pane when there is one, and null otherwise.
            reloadAction = new ReloadAction(rootPaneContainer.getContentPane(), propertiesModel, resourcesModel);
        } else {
            reloadAction = new ReloadAction(null, propertiesModel, resourcesModel);
        }

        if (dataView != null) {
            // The export-settings and import-settings actions receive this same factory instance,
            // so both use the same chooser setup.
            final FileChooserFactory fileChooserFactory = new SettingsFileChooserFactory(dataView, expertMode);
            exportAction = new ExportAction(dataView, propertiesModel, resourcesModel, null, expertMode);
            exportSettingsAction = new ExportSettingsAction(dataView, fileChooserFactory, applicationModel, resourcesModel);
            importSettingsAction = new ImportSettingsAction(dataView, fileChooserFactory, resourcesModel);
        } else {
            exportAction = null;
            exportSettingsAction = null;
            importSettingsAction = null;
        }

        this.expertMode = expertMode;
    }

    public Action getAboutAction() {
        return aboutAction;
    }

    public CopyAction getCopyAction() {
        return copyAction;
    }

    public ExportSettingsAction getExportSettingsAction() {
        return exportSettingsAction;
    }

    public ImportSettingsAction getImportSettingsAction() {
        return importSettingsAction;
    }

    public ExportAction getExportAction() {
        return exportAction;
    }

    public ReloadAction getReloadAction() {
        return reloadAction;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    /**
     * Static, so every factory instance and every chooser it makes share these two filter objects.
     */
    private final static DaltevexCartoPlotSettingsFileFilter settingsFileFilter = new DaltevexCartoPlotSettingsFileFilter();
    private final static DaltevexCartoPlotFileFilter fileFilter = new DaltevexCartoPlotFileFilter();

    /**
     * File chooser factory.
     */
    private class SettingsFileChooserFactory extends FileChooserFactory {
        private final CartoPlotDataView dataView;
        private final boolean expertMode;

        public SettingsFileChooserFactory(CartoPlotDataView dataView, boolean expertMode) {
            this.dataView = dataView;
            this.expertMode = expertMode;
        }

        /**
         * Only fills in a name when nothing is selected, so a file the user already chose is kept.
         * The base file is the FileDataModel's own file, or else a File built from the model's
         * name. Then the extension of the active filter is added when that filter is an
         * AbstractFileFilter.
         */
        public JFileChooser getFileChooser() {
            final JFileChooser fileChooser = super.getFileChooser();

            // update file name with recommended file name
            if (fileChooser.getSelectedFile() == null) {
                File file = null;
                final DataModel dataModel = dataView.getDataModel();
                if (dataModel != null) {
                    if (dataModel instanceof FileDataModel) {
                        file = ((FileDataModel) dataModel).getFile();
                    } else {
                        file = new File(dataModel.getName());
                    }
                }
                // This reads the chooser's current filter, which is the settings filter unless the
                // user switched it, so the suggested suffix follows the chosen file type.
                final FileFilter fileFilter1 = fileChooser.getFileFilter();
                if (fileFilter1 instanceof AbstractFileFilter) {
                    file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter1).getDefaultExtension());
                }
                fileChooser.setSelectedFile(file);
            }

            return fileChooser;
        }

        /**
         * Allows a single file only and removes the "all files" entry, so the user can pick only
         * between the two added filters; setFileFilter must come after they are added so that
         * settings is the starting choice.
         */
        protected JFileChooser createFileChooser() {
            final JFileChooser fileChooser = super.createFileChooser();

            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setAcceptAllFileFilterUsed(false);

            fileChooser.addChoosableFileFilter(settingsFileFilter);
            fileChooser.addChoosableFileFilter(fileFilter);
            if (expertMode) {
            }
            fileChooser.setFileFilter(settingsFileFilter);
            return fileChooser;
        }
    }
}
