/*
 * Menu action that exports the tree map through one of several formats chosen in a save dialog.
 * setContent must supply a content provider before the action is enabled; the optional file
 * provider only suggests a name. actionPerformed builds one filter per valid format, keeps the
 * dialog's accessory showing the selected format's settings panel, fixes the file extension, and
 * passes the content provider and file to that format's save. Export3DModelAction reuses the same
 * flow with its 3D formats.
 */
package com.daltevex.application.treemap.document.swing.export;

import com.daltevex.application.treemap.document.TreeMapDocument;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.swing.export.format.ContentProvider;
import com.daltevex.util.swing.export.format.ExportFormat;
import com.daltevex.util.swing.export.format.FileProvider;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * File menu action that lets the user pick a file and one of the formats, and writes the
 * document's tree map with it: the data formats here, the 3D formats in Export3DModelAction.
 */
public class ExportDataAction extends AbstractAction {
    private final JComponent rootPane;
    private final ExportFormat<TreeMapDocument>[] exportFormats;
    private ContentProvider<TreeMapDocument> contentProvider;
    private FileProvider<File> fileProvider;

    public ExportDataAction(JComponent rootPane, PropertiesModel propertiesModel, boolean expertMode) {
        this("Export Data", rootPane, new TabDelimitedExportFormat(), new JSONExportFormat());
    }

    @SafeVarargs
    protected ExportDataAction(String name, JComponent rootPane, ExportFormat<TreeMapDocument>... exportFormats) {
        super(name);
        this.rootPane = rootPane;
        this.exportFormats = exportFormats;
        // The action starts disabled until setContent supplies a content provider.
        setContent(null, null);
    }

    public void setContent(ContentProvider<TreeMapDocument> contentProvider, FileProvider<File> fileProvider) {
        this.contentProvider = contentProvider;
        this.fileProvider = fileProvider;
        setEnabled(contentProvider != null);
    }

    public void actionPerformed(ActionEvent e) {
        final JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle((String) getValue(NAME));
        // Without the "all files" filter, the selected filter is one of the format filters
        // whenever any format is valid.
        fileChooser.setAcceptAllFileFilterUsed(false);
        // A format may make a new filter on each call, so each format is known by the filter
        // taken from it here.
        final Map<FileFilter, ExportFormat<TreeMapDocument>> formats = new LinkedHashMap<>();
        for (ExportFormat<TreeMapDocument> exportFormat : exportFormats) {
            if (exportFormat.isValid()) {
                AbstractFileFilter filter = exportFormat.getFileFilter();
                formats.put(filter, exportFormat);
                fileChooser.addChoosableFileFilter(filter);
            }
        }
        // The format is found by filter instance in the map, so the accessory follows the user's
        // choice of filter.
        fileChooser.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, evt -> {
            ExportFormat<TreeMapDocument> format = formats.get(fileChooser.getFileFilter());
            fileChooser.setAccessory(format != null ? (JComponent) format.getSettingsPanel() : null);
            fileChooser.validate();
        });
        if (!formats.isEmpty()) {
            // The first valid format is preselected, and its settings panel is shown from the
            // start.
            fileChooser.setFileFilter(formats.keySet().iterator().next());
            fileChooser.setAccessory((JComponent) formats.values().iterator().next().getSettingsPanel());
        }
        File suggested = fileProvider != null ? fileProvider.getFile() : null;
        if (suggested != null && fileChooser.getFileFilter() instanceof AbstractFileFilter) {
            // The suggested file keeps its base name but takes the selected filter's default
            // extension.
            fileChooser.setSelectedFile(FileHelper.replaceSuffix(suggested, ((AbstractFileFilter) fileChooser.getFileFilter()).getDefaultExtension()));
        }
        if (fileChooser.showSaveDialog(rootPane) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        AbstractFileFilter filter = (AbstractFileFilter) fileChooser.getFileFilter();
        ExportFormat<TreeMapDocument> format = formats.get(filter);
        File file = fileChooser.getSelectedFile();
        // A name the filter rejects gets the default extension appended: with extension ext,
        // "report" becomes "report.ext".
        if (!filter.accept(file)) {
            file = new File(file.getPath() + "." + filter.getDefaultExtension());
        }
        try {
            // IOException and runtime failures are shown in an error dialog titled with the
            // action's name; other throwables propagate.
            format.save(contentProvider, file);
        } catch (IOException | RuntimeException ex) {
            JOptionPane.showMessageDialog(rootPane, "Could not export to " + file + ":\n" + ex.getMessage(), (String) getValue(NAME), JOptionPane.ERROR_MESSAGE);
        }
    }
}
