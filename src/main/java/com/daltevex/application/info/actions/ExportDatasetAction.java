/*
 * Swing action that writes the current dataset's export view to a tab- or comma-delimited file the
 * user picks in a save dialog, keeping only the rows the dataset's row filter lets through. The
 * menu label is read from a property store at construction, and a listener built from this action
 * and that store is registered on it. The enabled state depends on two inputs, the active flag and
 * whether a dataset is set; setDataset and setActive both recompute it, so the action is enabled
 * only when it is active and has a dataset.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.model.ScopeContext;
import com.app.ui.util.AppUtils;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;
import com.daltevex.util.swing.FileChooser;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class ExportDatasetAction extends AbstractAction {

    /**
     * Supplies the raw data, export view and row filter for the export; while it is null the
     * action stays disabled.
     */
    private ScopeContext dataset;
    private JFrame frame;

    public ExportDatasetAction(JFrame frame, PropertyStore dataSource) {
        this(frame, null, dataSource);
    }

    /**
     * Labels are set before the listener is registered, and the enabled state is computed only
     * after the dataset and frame are stored, so a null dataset starts the action disabled.
     */
    public ExportDatasetAction(JFrame frame, ScopeContext dataset, PropertyStore dataSource) {
        updateLabels(dataSource);

        dataSource.addListener(new CopyLabelListener(this, dataSource));

        this.dataset = dataset;
        this.frame = frame;

        active = true;
        updateEnabled();
    }

    private boolean active = true;


    public void actionPerformed(ActionEvent e) {

        if (active) {
            // The filtered table model is built before the dialog opens, so it is also built when
            // the user cancels.
            FilteredTableModel tableModel = new FilteredTableModel(this, dataset.getRawData(), dataset.getExportView(), dataset.getRowFilter());

            JFileChooser fc = new FileChooser(new File(System.getProperty("user.dir")));
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setAcceptAllFileFilterUsed(false);
            fc.setControlButtonsAreShown(true);
            TabDelimitedFileFilter tabFilter = new TabDelimitedFileFilter();
            fc.addChoosableFileFilter(tabFilter);
            fc.addChoosableFileFilter(new CommaDelimitedFileFilter());
            // Tab-delimited is preselected, and with the all-files filter turned off the chosen
            // filter is always one of the two added here.
            fc.setFileFilter(tabFilter);
            int returnVal = fc.showSaveDialog(frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                final File file = fc.getSelectedFile();

                // The separator comes from the filter chosen in the dialog, not from the typed
                // name: picking the comma filter writes with "," and passes the file through
                // withExtension with that filter's default extension.
                FileFilter filter = fc.getFileFilter();
                if (filter instanceof TabDelimitedFileFilter) {
                    TabDelimitedFileFilter fileFormatHandler = (TabDelimitedFileFilter) filter;
                    AppUtils.writeDataModel(tableModel, AppUtils.withExtension(file, fileFormatHandler.getDefaultExtension()), "\t", true, false, "");
                } else if (filter instanceof CommaDelimitedFileFilter) {
                    CommaDelimitedFileFilter csvFormatHandler = (CommaDelimitedFileFilter) filter;
                    AppUtils.writeDataModel(tableModel, AppUtils.withExtension(file, csvFormatHandler.getDefaultExtension()), ",", true, false, "");
                }
            }
        }
    }

    public void setDataset(ScopeContext dataset) {
        this.dataset = dataset;

        updateEnabled();
    }


    public void setActive(boolean active) {
        this.active = active;

        updateEnabled();
    }

    void updateLabels(PropertyStore dataSource) {
        // Falls back to "Export" when the store has no value for the key, and the appended "..."
        // signals that a dialog follows.
        String label = dataSource.getProperty("action.export.label", "Export");
        label += "...";
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    private void updateEnabled() {
        if (active && dataset !=null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
