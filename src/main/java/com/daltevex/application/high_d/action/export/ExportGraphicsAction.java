/*
 * A Swing action that lets the user save a component to an image or vector file. The constructor
 * builds the list of loadable export formats and takes the action label from a properties model,
 * refreshing the label on each properties change. On each action, actionPerformed picks the
 * component to export, either from the current view provider or from the one given to
 * setComponent, and lets an optional customizer adjust it. It then shows a chooser built by
 * fileChooserFactory, whose filters come from the export formats, and saves with the format whose
 * filter the user picked. The customizer's restore runs after the dialog whether or not anything
 * was saved.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.ComponentCustomizer;
import com.daltevex.util.swing.export.ExportDialog;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.DefaultContentProvider;
import com.daltevex.util.swing.export.format.EMFExportFormat;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.FreeHEPPDFExportFormat;
import com.daltevex.util.swing.export.format.FreeHEPPostscriptExportFormat;
import com.daltevex.util.swing.export.format.GIFExportFormat;
import com.daltevex.util.swing.export.format.JPEGExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.SVGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;
import com.daltevex.util.swing.export.format.WebPExportFormat;
import com.daltevex.util.swing.export.format.XMLGraphicsPDFExportFormat;
import com.daltevex.util.swing.export.format.XMLGraphicsPostscriptExportFormat;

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

/**
 * Exports graphics to different file formats.
 *
 */
@SuppressWarnings("unchecked")
public class ExportGraphicsAction extends AbstractAction {

    /**
     * Ways to ask the user for a target: a plain chooser, a chooser whose accessory shows the
     * selected format's settings panel, or the ExportDialog.
     */
    public static enum Type {
        JFileChooser,
        JFileChooserWithAccessory,
        ExportDialog
    }

    public static interface CurrentViewProvider<Component> {
        public Component getCurrentView();
    }

    public static interface FileProvider<F> {
        public F getFile();
    }

    /**
     * Fixed at construction, this value decides whether the chooser installs the settings
     * accessory and which branch actionPerformed takes.
     */
    private final Type type = Type.JFileChooserWithAccessory;
    private final JComponent dataView;
    private CurrentViewProvider<java.awt.Component> currentViewProvider;
    private FileProvider<File> fileProvider;

    /**
     * Component exported when no current view provider is set; when it is null, setComponent
     * disables the action.
     */
    private java.awt.Component component;

    private ComponentCustomizer customizer = null;
    /**
     * Created lazily on the first actionPerformed and reused afterwards.
     */
    private ExportDialog exportDialog;

    /**
     * Formats found at construction, in the order built by getExportFormats; the first valid one
     * becomes the chooser's initial filter.
     */
    private final ExportFormat<java.awt.Component>[] exportFormats;
    /**
     * Chooser factory whose overrides configure the dialog when it is created and seed its
     * selected file.
     */
    private final FileChooserFactory fileChooserFactory = new FileChooserFactory() {
        @Override
        public JFileChooser getFileChooser() {
            JFileChooser fileChooser = super.getFileChooser();

            // The file proposed by fileProvider is used only while the chooser has no selected
            // file. Its suffix is switched to the current filter's default extension, so the
            // provided name gets the PNG filter's extension when PNG is selected.
            if (fileChooser.getSelectedFile() == null) {
                File file = fileProvider.getFile();
                FileFilter fileFilter = fileChooser.getFileFilter();
                if (fileFilter instanceof AbstractFileFilter) {
                    file = FileHelper.replaceSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                }
                fileChooser.setSelectedFile(file);
            }

            return fileChooser;
        }

        @Override
        protected JFileChooser createFileChooser() {
            JFileChooser fileChooser = super.createFileChooser();

            fileChooser.setDialogTitle("Export Graphics");
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Without the accept-all filter, the selected filter is one of the format filters
            // whenever any format is valid, so actionPerformed can match it to a format.
            fileChooser.setAcceptAllFileFilterUsed(false);

            if (type == Type.JFileChooserWithAccessory) {
                // Registered before the filters are added, so the filter selections made below
                // also install the matching settings panel.
                fileChooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        FileFilter fileFilter = fileChooser.getFileFilter();
                        JComponent settings = null;
                        // Filters are compared by identity. When several valid formats share the
                        // filter the last one wins, and when none matches the accessory is cleared
                        // with null.
                        for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
                            if (exportFormat.isValid() && exportFormat.getFileFilter() == fileFilter) {
                                settings = (JComponent) exportFormat.getSettingsPanel();
                            }
                        }
                        fileChooser.setAccessory(settings);
                        fileChooser.validate();
                    }
                });
            }

            // Only valid formats contribute filters, and they are added in list order.
            ExportFormat<java.awt.Component> first = null;
            for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
                if (exportFormat.isValid()) {
                    if (first == null) {
                        first = exportFormat;
                    }
                    fileChooser.addChoosableFileFilter(exportFormat.getFileFilter());
                }
            }
            // addChoosableFileFilter also selects each filter it adds, which leaves the last one
            // chosen; this line resets the selection to the first valid format. With no valid
            // format, no filter is set.
            if (first != null) {
                fileChooser.setFileFilter(first.getFileFilter());
            }

            return fileChooser;
        }
    };

    /**
     * Creates new instance.
     * @param dataView the parent component for the export dialogs
     * @param currentViewProvider   the optional current view provider, can be null
     * @param fileProvider  the file provider
     * @param propertiesModel   the properties model
     * @param customizer    the optional component customizer, can be null
     * @param expertMode    whether to use expert mode
     */
    public ExportGraphicsAction(JComponent dataView, CurrentViewProvider<java.awt.Component> currentViewProvider, FileProvider<File> fileProvider, PropertiesModel propertiesModel, ComponentCustomizer customizer, boolean expertMode) {
        super();

        this.dataView = dataView;
        this.currentViewProvider = currentViewProvider;
        this.fileProvider = fileProvider;
        this.customizer = customizer;

        // Formats are built before the label is set and stay fixed for the action's lifetime.
        exportFormats = getExportFormats(expertMode);

        updateProperties(propertiesModel);

        // A null model keeps the default label and registers no listener.
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    /**
     * Builds one instance of each export format whose classes load, in a fixed order: PNG, JPEG,
     * GIF, TIFF, WebP, SVG, PDF, Postscript, EMF. The order matters because the first valid format
     * becomes the chooser's default filter.
     */
    public static ExportFormat<java.awt.Component>[] getExportFormats(boolean expert) {
        List<ExportFormat<java.awt.Component>> list = new ArrayList<ExportFormat<java.awt.Component>>();

        // Formats whose libraries are missing from the classpath are skipped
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
                list.add(new WebPExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new SVGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            // The FreeHEP PDF format is tried only when the XMLGraphics one fails to load, so the
            // list holds at most one PDF format.
            try {
                list.add(new XMLGraphicsPDFExportFormat());
            } catch (NoClassDefFoundError e) {
                try {
                    list.add(new FreeHEPPDFExportFormat());
                } catch (NoClassDefFoundError e1) {
                }
            }
            // Same fallback for Postscript, so the list holds at most one Postscript format.
            try {
                list.add(new XMLGraphicsPostscriptExportFormat());
            } catch (NoClassDefFoundError e) {
                try {
                    list.add(new FreeHEPPostscriptExportFormat());
                } catch (NoClassDefFoundError e1) {
                }
            }
            try {
                list.add(new EMFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
        } else {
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
                list.add(new WebPExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new SVGExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new XMLGraphicsPDFExportFormat());
            } catch (NoClassDefFoundError e) {
                try {
                    list.add(new FreeHEPPDFExportFormat());
                } catch (NoClassDefFoundError e1) {
                }
            }
            try {
                list.add(new XMLGraphicsPostscriptExportFormat());
            } catch (NoClassDefFoundError e) {
                try {
                    list.add(new FreeHEPPostscriptExportFormat());
                } catch (NoClassDefFoundError e1) {
                }
            }
            try {
                list.add(new EMFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
        }

        // The array is created from the raw type, which is the unchecked conversion the
        // class-level suppression covers.
        return list.toArray(new ExportFormat[list.size()]);
    }

    public void setComponent(java.awt.Component component) {
        this.component = component;
        // The action is enabled only while a component is set; actionPerformed exports this field
        // when no current view provider is given.
        setEnabled(this.component != null);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // The dialog is created on the first call even when the chooser branch runs.
            if (exportDialog == null) {
                exportDialog = createExportDialog(dataView);
            }

            // With no provider the component set via setComponent is exported, unless the
            // customizer supplies another one.
            java.awt.Component component = currentViewProvider != null ? currentViewProvider.getCurrentView() : this.component;
            // configure may return a different component; the restore in the finally block gets
            // that returned one.
            if (customizer != null) {
                component = customizer.configure(component);
            }

            try {
                if (type == Type.ExportDialog) {
                    exportDialog.setContent(new DefaultContentProvider(component));
                    exportDialog.pack();
                    exportDialog.setLocationRelativeTo(dataView);
                    exportDialog.setVisible(true);
                } else {
                    JFileChooser fileChooser = fileChooserFactory.getFileChooser();
                    // Rescans so that files written since the last export are listed.
                    fileChooser.rescanCurrentDirectory();
                    int returnVal = fileChooser.showSaveDialog(dataView);
                    File file = fileChooser.getSelectedFile();
                    FileFilter fileFilter = fileChooser.getFileFilter();
                    // Cancelling or closing the chooser saves nothing, but the finally block still
                    // restores the component.
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        // A name the current filter rejects, such as one typed without an
                        // extension, gets the filter's default extension before the overwrite
                        // check, so the prompt names the file that is actually written.
                        if (!fileFilter.accept(file)) {
                            if (fileFilter instanceof AbstractFileFilter) {
                                file = FileHelper.replaceSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                            }
                        }

                        if (file.exists()) {
                            int input = JOptionPane.showConfirmDialog(dataView, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                            // Anything but Yes aborts; closing the confirmation dialog keeps the
                            // file.
                            if (input != JOptionPane.YES_OPTION) {
                                return;
                            }
                        }

                        // Unlike the accessory listener, this loop matches filters with equals.
                        // Every matching valid format saves the file, and an IOException is
                        // reported without stopping the loop.
                        for (ExportFormat<java.awt.Component> exportFormat : exportFormats) {
                            if (exportFormat.isValid()
                                    && exportFormat.getFileFilter() != null
                                    && exportFormat.getFileFilter().equals(fileFilter)) {
                                try {
                                    exportFormat.save(new DefaultContentProvider(component), file);
                                } catch (IOException e) {
                                    SwingLogging.getInstance().process(dataView, e);
                                }
                            }
                        }
                    }
                }
            } finally {
                // Restore runs on every path once the component has been customized.
                if (customizer != null) {
                    customizer.restore(component);
                }
            }
        } catch (Throwable e) {
            SwingLogging.getInstance().process(dataView, e);
        }
    }

    /**
     * Uses the window containing parent as the dialog owner; subclasses may override this to
     * supply another dialog.
     */
    protected ExportDialog createExportDialog(java.awt.Component parent) throws HeadlessException {
        Window window = SwingUtilities.getWindowAncestor(parent);
        return new ExportDialog(window, exportFormats);
    }

    /**
     * Reads the label from key action.exportgraphics.label when the model has it, otherwise uses
     * the default, then appends an ellipsis, so a label of Export becomes Export.... The name is
     * rebuilt from scratch on each call, so repeated property changes don't pile up dots.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Export Graphics"; // default name
        if (propertiesModel != null && propertiesModel.isAvailable("action.exportgraphics.label")) {
            name = (String) propertiesModel.getValue("action.exportgraphics.label");
        }
        name += "..."; // three dots
        putValue(NAME, name);
    }
}
