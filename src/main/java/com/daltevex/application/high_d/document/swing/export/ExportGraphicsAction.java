/*
 * Exports a content component to a graphics file in a format the user picks. The constructor
 * builds the format array, starts the action disabled and labels it from an optional properties
 * model, relabelling it on each properties change. setContent supplies the component and a default
 * file, and enables the action only when there is content. actionPerformed lets the customizer
 * adjust the component and shows the chooser built by the inner factory, whose filters and
 * settings accessory come from the same format array. It then saves with each valid format whose
 * filter matches the chosen one and finally asks the customizer to restore the component.
 */
package com.daltevex.application.high_d.document.swing.export;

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
import com.daltevex.util.swing.export.format.FileProvider;
import com.daltevex.util.swing.export.format.FreeHEPPostscriptExportFormat;
import com.daltevex.util.swing.export.format.GIFExportFormat;
import com.daltevex.util.swing.export.format.JPEGExportFormat;
import com.daltevex.util.swing.export.format.PNGExportFormat;
import com.daltevex.util.swing.export.format.SVGExportFormat;
import com.daltevex.util.swing.export.format.TIFFExportFormat;
import com.daltevex.util.swing.export.format.WebPExportFormat;
import com.daltevex.util.swing.export.format.XMLGraphicsPDFExportFormat;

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

public class ExportGraphicsAction extends AbstractAction {

    public enum Type {
        JFileChooser,
        JFileChooserWithAccessory,
        ExportDialog
    }

    /**
     * Fixed to the chooser-with-accessory mode. It decides whether the filter listener is
     * installed in createFileChooser and which branch actionPerformed takes.
     */
    private final Type type = Type.JFileChooserWithAccessory;

    private final JComponent rootPane;

    /**
     * Null until setContent gives a provider; while null the action stays disabled, and a direct
     * call would export a null component.
     */
    private ContentProvider<Component> contentProvider;

    /**
     * Supplies the file preselected in the chooser when nothing is selected yet.
     */
    private FileProvider<File> fileProvider;

    /**
     * Optional hook: configure runs before export, and restore runs after the export or when the
     * overwrite prompt is refused.
     */
    private ComponentCustomizer customizer = null;

    /**
     * Created lazily on the first actionPerformed, whatever the type.
     */
    private ExportDialog exportDialog;

    /**
     * Order matters: it sets the order of the chooser's filters, and the first valid format
     * becomes the default filter.
     */
    private final ExportFormat<Component>[] exportFormats;

    private final FileChooserFactory fileChooserFactory = new FileChooserFactory() {
        @Override
        public JFileChooser getFileChooser() {
            JFileChooser fileChooser = super.getFileChooser();
            // An existing selection is kept, and only an empty one is filled from fileProvider. If
            // the current filter is an AbstractFileFilter, the name gets that filter's default
            // extension, so the proposed file matches the preselected format.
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
            // With no accept-all filter, the chosen filter is always one contributed by a valid
            // format, provided at least one format is valid.
            fileChooser.setAcceptAllFileFilterUsed(false);
            if (type == Type.JFileChooserWithAccessory) {
                fileChooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        FileFilter fileFilter = fileChooser.getFileFilter();
                        JComponent settings = null;
                        for (ExportFormat<Component> exportFormat : exportFormats) {
                            // The loop does not break, so if several valid formats share the
                            // selected filter, the last one's panel wins. With no match, settings
                            // stays null and the accessory is removed.
                            if (exportFormat.isValid() && exportFormat.getFileFilter() == fileFilter) {
                                settings = (JComponent) exportFormat.getSettingsPanel();
                            }
                        }
                        fileChooser.setAccessory(settings);
                        // Re-lays out the chooser so the swapped accessory panel is sized and
                        // shown.
                        fileChooser.validate();
                    }
                });
            }
            // Only valid formats contribute filters. The first of them is selected, which also
            // fires the listener above, so its settings panel appears at once.
            ExportFormat<Component> first = null;
            for (ExportFormat<Component>  exportFormat : exportFormats) {
                if (exportFormat.isValid()) {
                    if (first == null) first = exportFormat;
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
     * propertiesModel may be null, and then the label stays at the built-in default.
     */
    public ExportGraphicsAction(JComponent rootPane, PropertiesModel propertiesModel, ComponentCustomizer customizer, boolean expertMode) {
        this.rootPane = rootPane;
        this.customizer = customizer;

        exportFormats = getExportFormats(expertMode);

        // Starts the action disabled until real content is set.
        setContent(null, null);
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    /**
     * Each format is created in its own try, so a missing library class drops only that format and
     * the rest are still returned. Expert mode prints the stack trace for a dropped format, while
     * normal mode drops it silently.
     */
    public static ExportFormat<Component>[] getExportFormats(boolean expert) {
        List<ExportFormat<Component>> list = new ArrayList<ExportFormat<Component>>();
        if (expert) {
            try {
                list.add(new PNGExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                list.add(new JPEGExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                list.add(new GIFExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                list.add(new TIFFExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                // WebP is dropped silently even in expert mode.
                list.add(new WebPExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new SVGExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                list.add(new XMLGraphicsPDFExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                list.add(new FreeHEPPostscriptExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
            try {
                list.add(new EMFExportFormat());
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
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
            }
            try {
                list.add(new FreeHEPPostscriptExportFormat());
            } catch (NoClassDefFoundError e) {
            }
            try {
                list.add(new EMFExportFormat());
            } catch (NoClassDefFoundError e) {
            }
        }
        // The list may be empty if every format class is missing, and the chooser then has no
        // filters.
        return list.toArray(new ExportFormat[list.size()]);
    }

    public void setContent(ContentProvider<Component> component, FileProvider<File> fileProvider) {
        this.contentProvider = component;
        this.fileProvider = fileProvider;
        // Enabled state follows the content provider only; a null fileProvider does not disable
        // the action.
        setEnabled(this.contentProvider != null);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            if (exportDialog == null) {
                exportDialog = createExportDialog(rootPane);
            }

            // The customizer may replace the component, and the replacement is what gets exported
            // and later restored.
            Component component = contentProvider != null ? contentProvider.getContent() : null;
            if (customizer != null) {
                component = customizer.configure(component);
            }

            if (type == Type.ExportDialog) {
                exportDialog.setContent(new DefaultContentProvider<Component>(component));
                exportDialog.pack();
                exportDialog.setLocationRelativeTo(rootPane);
                exportDialog.setVisible(true);
            } else {
                JFileChooser fileChooser = fileChooserFactory.getFileChooser();
                // Rescans so that files created since the chooser was last shown appear in it.
                fileChooser.rescanCurrentDirectory();

                int returnVal = fileChooser.showSaveDialog(rootPane);
                File file = fileChooser.getSelectedFile();
                FileFilter fileFilter = fileChooser.getFileFilter();
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // A name the selected filter rejects gets that filter's default extension. For
                    // example, "chart" typed with the PNG filter is saved with the PNG filter's
                    // extension instead of being left without one.
                    if (!fileFilter.accept(file) && fileFilter instanceof AbstractFileFilter) {
                        file = FileHelper.replaceSuffix(file, ((AbstractFileFilter) fileFilter).getDefaultExtension());
                    }

                    // The existence check runs after the suffix change, so it tests the name that
                    // will actually be written.
                    if (file.exists()) {
                        int input = JOptionPane.showConfirmDialog(rootPane, "File " + file.getName() +" already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE );
                        // Anything but Yes aborts, and it restores the customized component first;
                        // closing the prompt keeps the file.
                        if (input != JOptionPane.YES_OPTION) {
                            if (customizer != null) {
                                customizer.restore(component);
                            }
                            return;
                        }
                    }

                    for (ExportFormat<Component> exportFormat : exportFormats) {
                        if (exportFormat.isValid()) {
                            // Every valid format whose filter equals the chosen one saves to the
                            // same file. An IOException from one save is reported and the loop
                            // goes on with the others.
                            if (exportFormat.getFileFilter() != null && exportFormat.getFileFilter().equals(fileFilter)) {
                                try {
                                    exportFormat.save(new DefaultContentProvider<Component>(component), file);
                                } catch (IOException e) {
                                    SwingLogging.getInstance().process(rootPane, e);
                                }
                            }
                        }
                    }
                }
            }

            // Runs when the dialog is cancelled or the export finishes. It is skipped when a
            // throwable escapes to the outer catch.
            if (customizer != null) {
                customizer.restore(component);
            }
        } catch (Throwable e) {
            SwingLogging.getInstance().process(rootPane, e);
        }
    }

    protected ExportDialog createExportDialog(Component parent) throws HeadlessException {
        // The dialog's owner is the window holding the parent, and it may be null if the parent is
        // not yet in a window.
        Window window = SwingUtilities.getWindowAncestor(parent);
        return new ExportDialog(window, exportFormats);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Export Graphics";
        // The label comes from the properties model when it has the key, and "..." is always
        // appended, so the default becomes "Export Graphics...".
        if (propertiesModel != null && propertiesModel.isAvailable("action.exportgraphics.label")) {
            name = (String) propertiesModel.getValue("action.exportgraphics.label");
        }
        name = name + "...";
        putValue(NAME, name);
    }

}
