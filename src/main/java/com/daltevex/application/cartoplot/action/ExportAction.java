/*
 * Exports the current view of a plot data view to an image or document file, either through a file
 * chooser whose filters stand for the export formats or through a separate export dialog. The
 * format list is built once in the constructor. The chooser factory reads that list to add one
 * filter per valid format and, in accessory mode, to swap in the chosen format's settings panel.
 * On each action the component to export is picked, optionally passed through the customizer,
 * saved by the format whose filter is active, and then handed back to the customizer to restore.
 * The action label follows a properties model and is refreshed whenever that model changes.
 */
package com.daltevex.application.cartoplot.action;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.daltevex.application.cartoplot.view.CartoPlotDataView;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.ComponentCustomizer;
import com.daltevex.util.swing.export.ExportDialog;
import com.daltevex.util.swing.export.format.EMFExportFormat;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.GIFExportFormat;
import com.daltevex.util.swing.export.format.JPEGExportFormat;
import com.daltevex.util.swing.export.format.PDFExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.PostscriptExportFormat;
import com.daltevex.util.swing.export.format.SVGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class ExportAction extends AbstractAction {

    /**
     * Selects the user interface used by actionPerformed: ExportDialog uses the separate dialog,
     * and both other values use the file chooser, with only JFileChooserWithAccessory adding the
     * settings-panel listener.
     */
    public enum Type {
        JFileChooser,
        JFileChooserWithAccessory,
        ExportDialog,
    }

    private Type type = Type.JFileChooserWithAccessory;

    private final CartoPlotDataView dataView;

    /**
     * Export source used only when dataView is null; setComponent also enables or disables the
     * action from it.
     */
    private Component component;

    /**
     * May be null; when set, configure adjusts the component before export and restore is called
     * afterwards, including when the user declines to overwrite.
     */
    private ComponentCustomizer customizer = null;

    /**
     * Created lazily on the first action and reused after that.
     */
    private ExportDialog exportDialog;

    /**
     * Fixed at construction; its order is the order of the chooser filters, and the first valid
     * format becomes the default filter.
     */
    private final ExportFormat[] exportFormats;

    /**
     * createFileChooser sets up the filters and listener, while getFileChooser seeds a default
     * file name whenever the chooser has no selected file.
     */
    private FileChooserFactory fileChooserFactory = new FileChooserFactory() {

        @Override
        public JFileChooser getFileChooser() {
            JFileChooser fileChooser = super.getFileChooser();
            // Seeding only when nothing is selected keeps a file chosen in an earlier export.
            if (fileChooser.getSelectedFile() == null) {
                File file = null;

                DataModel dataModel = dataView.getDataModel();
                if (dataModel != null) {
                    // A file-backed model supplies its own file; any other model's name is used as
                    // a relative file name, e.g. a model named "sales" gives new File("sales").
                    if (dataModel instanceof FileDataModel) {
                        file = ((FileDataModel) dataModel).getFile();
                    }
                    else {
                        file = new File(dataModel.getName());
                    }
                }

                FileFilter fileFilter = fileChooser.getFileFilter();
                // The active filter's default extension is added through FileHelper.addSuffix, so
                // the proposed name matches the preselected format.
                if (fileFilter instanceof AbstractFileFilter) {
                    file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                }

                fileChooser.setSelectedFile(file);
            }

            return fileChooser;
        }

        @Override
        protected JFileChooser createFileChooser() {
            JFileChooser fileChooser = super.createFileChooser();

            fileChooser.setDialogTitle("Export");
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // With the accept-all filter removed, the active filter is one of the format filters
            // added below whenever at least one format is valid.
            fileChooser.setAcceptAllFileFilterUsed(false);

            if (type == Type.JFileChooserWithAccessory) {
                // The listener matches formats to the filter by identity. If no format matches,
                // the accessory is set to null; validate lays the chooser out again for the new
                // panel.
                fileChooser.addPropertyChangeListener("fileFilterChanged", new PropertyChangeListener() {
    
                    public void propertyChange(PropertyChangeEvent evt) {
                        FileFilter fileFilter = fileChooser.getFileFilter();
                        JComponent settings = null;
                        for (ExportFormat exportFormat : exportFormats) {
                            if (exportFormat.isValid() && exportFormat.getFileFilter() == fileFilter) {
                                // The cast requires every format's settings panel to be a
                                // JComponent.
                                settings = (JComponent) exportFormat.getSettingsPanel();
                            }
                        }
                        fileChooser.setAccessory(settings);
                        fileChooser.validate();
                    }
                });
            }

            // The listener is registered before the filters are added, so selecting the first
            // valid format here also brings up its settings panel.
            ExportFormat first = null;
            for (ExportFormat exportFormat : exportFormats) {
                if (exportFormat.isValid()) {
                    if (first == null) {
                        first = exportFormat;
                    }
                    fileChooser.addChoosableFileFilter(exportFormat.getFileFilter());
                }
            }

            if (first != null) {
                fileChooser.setFileFilter(first.getFileFilter());
            }

            return fileChooser;
        }
    };


    /**
     * Each format is created in its own try block, so a format whose classes are missing at run
     * time (NoClassDefFoundError) is skipped and the rest still load. The result may therefore be
     * empty. Both branches add the same eight formats in the same order.
     */
    public static ExportFormat[] getExportFormats(boolean expert) {
        List<ExportFormat> list = new ArrayList<ExportFormat>();
        if (expert) {
            try {
                list.add(new PNGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new JPEGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new GIFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new TIFFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new SVGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new PDFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new PostscriptExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new EMFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
        }
        else {
            try {
                list.add(new PNGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new JPEGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new GIFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new TIFFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new SVGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new PDFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new PostscriptExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new EMFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
        }

        return list.toArray(new ExportFormat[list.size()]);
    }

    /**
     * The label is set at once and kept in sync by the listener; a null properties model leaves it
     * at "Export...". The customizer may be null.
     */
    public ExportAction(CartoPlotDataView dataView, final PropertiesModel propertiesModel, final ResourcesModel resourcesModel, ComponentCustomizer customizer, boolean expertMode) {
        this.dataView = dataView;
           this.customizer = customizer;
        exportFormats = getExportFormats(expertMode);

        updateProperties(propertiesModel);

        // Add listener that listens for property changes
        if (propertiesModel != null) {
            final PropertiesModel finalPropertiesModel = propertiesModel;
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(finalPropertiesModel);
                }
            });
        }
    }

    /**
     * The action is enabled only while a non-null component is set.
     */
    public void setComponent(Component component) {
        this.component = component;
        setEnabled(this.component != null);
    }

    /**
     * The export dialog is created on the first call even when the file chooser is used. The data
     * view's current view takes precedence over the component given to setComponent.
     */
    public void actionPerformed(ActionEvent event) {
        if (exportDialog == null) {
            exportDialog = createExportDialog(dataView);
        }

        Component component = dataView != null ? dataView.getCurrentView() : this.component;

        if (customizer != null) {
            component =  customizer.configure(component);
        }

        if (type == Type.ExportDialog) {
            exportDialog.setComponent(component);
            exportDialog.pack();
            exportDialog.setLocationRelativeTo(dataView);
            exportDialog.setVisible(true);
        }
        else {
            JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            // Rescanning makes files created since the chooser was last shown appear in it.
            fileChooser.rescanCurrentDirectory();
            int returnVal = fileChooser.showSaveDialog(dataView);
            File file = fileChooser.getSelectedFile();
            FileFilter fileFilter = fileChooser.getFileFilter();
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // add extension
                if (!fileFilter.accept(file) && fileFilter instanceof AbstractFileFilter) {
                    file = FileHelper.addSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                }

                // overwrite?
                if (file.exists()) {
                    int input = JOptionPane.showConfirmDialog(dataView, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    // Declining restores the customized component here, because the return skips
                    // the restore at the end of the method.
                    if (input != JOptionPane.YES_OPTION) {
                        if (customizer != null) {
                            customizer.restore(component);
                        }
                        return;
                    }
                }

                // The format is found by filter identity. An IOException is logged against the
                // data view instead of being thrown, so the restore below still runs.
                for (ExportFormat exportFormat : exportFormats) {
                    if (exportFormat.isValid() && exportFormat.getFileFilter() == fileFilter) {
                        try {
                            exportFormat.save(component, file);
                        } catch (IOException e) {
                            Logging.getInstance().process(dataView, e);
                        }
                    }
                }
            }
        }

        if (customizer != null) {
            customizer.restore(component); // remove added components again
        }
    }


    /**
     * The dialog is parented to the window that contains the given component; getWindowAncestor
     * returns null when there is no such window.
     */
    protected ExportDialog createExportDialog(Component component) throws HeadlessException {
        Window window = SwingUtilities.getWindowAncestor(component);
        return new ExportDialog(window, exportFormats);
    }

    // Update properties from properties model
    private void updateProperties(PropertiesModel propertiesModel) {
         // Falls back to "Export" when there is no model or no label key. The ellipsis is appended
         // in both cases, so a label "Save Image" becomes "Save Image...". The cast requires the
         // stored value to be a String.
         String name = "Export"; 
        if (propertiesModel != null && propertiesModel.isAvailable("action.export.label")) {
            name = (String) propertiesModel.getValue("action.export.label");
        }
        name += "...";
        putValue(NAME, name);
    }
}
