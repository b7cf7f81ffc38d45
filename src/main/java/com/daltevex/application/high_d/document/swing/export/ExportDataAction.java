/*
 * Runs the document's "Export Data" command. It offers a file chooser with one file filter per
 * available export format and a settings accessory that follows the chosen filter. It confirms
 * before overwriting a file. It then asks the format whose filter is selected to save the content.
 * Content and a suggested file are supplied through setContent, and the action is enabled only
 * while content is present. The action's label comes from a properties model and is refreshed
 * whenever that model changes.
 */
package com.daltevex.application.high_d.document.swing.export;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.logging.SwingLogging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.export.ExportDialog;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.FileProvider;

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

public class ExportDataAction extends AbstractAction {

    public enum Type {
        JFileChooser,
        JFileChooserWithAccessory,
        ExportDialog
    }

    /**
     * This is fixed to the chooser-with-accessory mode, so actionPerformed always takes the
     * file-chooser branch.
     */
    private final Type type = Type.JFileChooserWithAccessory;

    private final JComponent rootPane;

    private ContentProvider<HighDFactory> contentProvider;

    private FileProvider<File> fileProvider;

    private ExportDialog exportDialog;

    private final ExportFormat<HighDFactory>[] exportFormats;

    /**
     * The chooser is configured once when it is created. On each later request it is primed with a
     * suggested file name.
     */
    private final FileChooserFactory fileChooserFactory = new FileChooserFactory() {

        @Override
        public JFileChooser getFileChooser() {
            final JFileChooser fileChooser = super.getFileChooser();
            // A file is suggested only when nothing is selected yet. fileProvider must be non-null
            // at this point. The suggestion takes the current filter's default extension.
            if (fileChooser.getSelectedFile() == null) {
                File file = fileProvider.getFile();
                final FileFilter fileFilter = fileChooser.getFileFilter();
                if (fileFilter instanceof AbstractFileFilter) {
                    file = FileHelper.replaceSuffix(file, ((AbstractFileFilter)fileFilter).getDefaultExtension());
                }
                fileChooser.setSelectedFile(file);
            }
            return fileChooser;
        }

        @Override
        protected JFileChooser createFileChooser() {
            final JFileChooser fileChooser = super.createFileChooser();
            fileChooser.setDialogTitle("Export Data");
            fileChooser.setMultiSelectionEnabled(false);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setAcceptAllFileFilterUsed(false);
            // The listener is registered before any filter is set. That way the initial selection
            // at the end of this method also installs its settings panel.
            if (type == Type.JFileChooserWithAccessory) {
                fileChooser.addPropertyChangeListener("fileFilterChanged", new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        final FileFilter fileFilter = fileChooser.getFileFilter();
                        JComponent settings = null;
                        for (ExportFormat<HighDFactory> exportFormat : exportFormats) {
                            // Formats are matched to the filter by identity, and the last match
                            // wins. If nothing matches, settings stays null and the accessory is
                            // removed.
                            if (exportFormat.isValid() && exportFormat.getFileFilter() == fileFilter) {
                                settings = (JComponent)exportFormat.getSettingsPanel();
                            }
                        }
                        fileChooser.setAccessory(settings);
                        fileChooser.validate();
                    }
                });
            }

            // Filters are added in the order of exportFormats, and the first valid format becomes
            // the preselected filter.
            ExportFormat<HighDFactory> first = null;
            for (ExportFormat<HighDFactory> exportFormat : exportFormats) {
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

    public ExportDataAction(JComponent rootPane, PropertiesModel propertiesModel, boolean expertMode) {
        this.rootPane = rootPane;
        // The format list is built once, and the same instances back both the chooser and the
        // export dialog.
        this.exportFormats = getExportFormats(expertMode);
        // The action starts disabled until content is supplied.
        setContent(null, null);

        // The label is set once now. When a model is given, it is set again on every change.
        updateProperties(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                @Override
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    /**
     * Each format is constructed in its own try block, so a NoClassDefFoundError drops only that
     * format. This happens when a format's classes cannot be loaded. The list order sets the order
     * of the chooser filters, and CSV comes first when it is present.
     */
    public static ExportFormat<HighDFactory>[] getExportFormats(boolean expert) {
        final List<ExportFormat<HighDFactory>> list = new ArrayList<ExportFormat<HighDFactory>>();
        try {
            list.add(new CSVExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new TabDelimitedExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new ExcelExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new JSONExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new GeoJSONExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new ShapefileExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new ArrowExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new ParquetExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        try {
            list.add(new SQLExportFormat());
        } catch (NoClassDefFoundError e) {
            // Ignored
        }
        return list.toArray(new ExportFormat[list.size()]);
    }

    /**
     * The action is enabled only when a content provider is set. A null fileProvider is accepted
     * here.
     */
    public void setContent(ContentProvider<HighDFactory> component, FileProvider<File> fileProvider) {
        this.contentProvider = component;
        this.fileProvider = fileProvider;
        setEnabled(contentProvider != null);
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // The dialog is created on first use even though the chooser path does not show it.
            if (exportDialog == null) {
                exportDialog = createExportDialog(rootPane);
            }

            if (type == Type.ExportDialog) {
                exportDialog.setContent(contentProvider);
                exportDialog.pack();
                exportDialog.setLocationRelativeTo(rootPane);
                exportDialog.setVisible(true);
            } else {
                final JFileChooser fileChooser = fileChooserFactory.getFileChooser();
                fileChooser.rescanCurrentDirectory();
                int returnVal = fileChooser.showSaveDialog(rootPane);
                // The file is read whatever the user chose, but it is used only after approval.
                File file = fileChooser.getSelectedFile();
                final FileFilter fileFilter = fileChooser.getFileFilter();
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // The suffix is replaced only if the filter rejects the typed name and offers
                    // a default extension. For example, a name typed without the CSV filter's
                    // extension gets that extension swapped in.
                    if (!fileFilter.accept(file) && fileFilter instanceof AbstractFileFilter) {
                        file = FileHelper.replaceSuffix(file, ((AbstractFileFilter)fileFilter).getDefaultExtension());
                    }

                    // Any answer other than Yes, including closing the prompt, cancels the export.
                    if (file.exists()) {
                        final int input = JOptionPane.showConfirmDialog(rootPane,
                                "File " + file.getName() + " already exist! Overwrite?",
                                "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (input != JOptionPane.YES_OPTION) {
                            return;     // user did not confirm overwriting the existing file - returns
                        }
                    }

                    for (ExportFormat<HighDFactory> exportFormat: exportFormats) {
                        // Here formats are matched by equals, unlike the identity check in the
                        // accessory listener. Every matching valid format saves to the same file.
                        if (exportFormat.isValid() && exportFormat.getFileFilter() != null && exportFormat.getFileFilter().equals(fileFilter)) {
                            try {
                                exportFormat.save(contentProvider, file);
                            } catch (IOException e) {
                                // A write failure is reported to the user, and the loop moves on
                                // to the next format.
                                SwingLogging.getInstance().process(rootPane, e);
                            }
                        }
                    }


                }
            }
        } catch (Exception e) {
            // Any other exception during the export is reported to the user instead of propagating
            // out of the event handler.
            SwingLogging.getInstance().process(rootPane, e);
        }
    }

    /**
     * The dialog is owned by the window that contains the parent, and it uses the same format
     * instances. Subclasses can override this method.
     */
    protected ExportDialog createExportDialog(Component parent) throws HeadlessException {
        final Window window = SwingUtilities.getWindowAncestor(parent);
        return new ExportDialog(window, exportFormats);
    }

    /**
     * The configured label replaces the default only when the model has that key. An ellipsis is
     * always appended, so a label of "Save Table" becomes "Save Table...".
     */
    private void updateProperties(final PropertiesModel propertiesModel) {
        String name = "Export Data";
        if (propertiesModel != null) {
            if (propertiesModel.isAvailable("action.exportdata.label")) {
                name = (String) propertiesModel.getValue("action.exportdata.label");
            }
        }
        name += "...";
        putValue(NAME, name);
    }
}
