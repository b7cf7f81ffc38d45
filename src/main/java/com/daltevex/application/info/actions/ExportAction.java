/*
 * Action that writes the rows passing the scope filter to a tab- or comma-separated file chosen in
 * a save dialog. It starts disabled and needs setInfo to supply an InfoModel, and setExportEnabled
 * can switch it off separately. An ExportLocaleListener refreshes its label, which always ends in
 * an ellipsis.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import com.app.ui.util.AppUtils;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;
import com.daltevex.util.swing.ShellFreeFileChooser;

public final class ExportAction extends AbstractAction {
    private InfoModel info;
    private boolean enabled = true;

    public ExportAction(JFrame frame, PreferenceStore store) {
        this((InfoModel) null, store);
    }

    /**
     * The infoModel argument is not kept; info starts null, so the action starts disabled.
     */
    private ExportAction(final InfoModel infoModel, PreferenceStore store) {
        updateLabels(store);
        store.addListener(new ExportLocaleListener(this, store));

        this.info = null;
        this.enabled = true;

        updateEnabled();
    }

    public final void actionPerformed(ActionEvent e) {
        if (this.enabled) {
            // The passing rows are captured here, so filter changes made while the dialog is open
            // do not affect the written file.
            ExportTableModel exportModel = new ExportTableModel(this, info.getData(),
                    info.getExportModel(),
                    info.getScopeDataModel());

            JFileChooser chooser =
                    new ShellFreeFileChooser(new File(System.getProperty("user.dir")));
            // Mode 0 is FILES_ONLY. With the accept-all filter removed, the chosen filter is one
            // of the two added below, and tab is preselected.
            chooser.setFileSelectionMode(0);
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setControlButtonsAreShown(true);

            TabDelimitedFileFilter tsvFilter = new TabDelimitedFileFilter();
            chooser.addChoosableFileFilter(tsvFilter);

            CommaDelimitedFileFilter csvFilter = new CommaDelimitedFileFilter();
            chooser.addChoosableFileFilter(csvFilter);
            chooser.setFileFilter(tsvFilter);

            // 0 is APPROVE_OPTION; cancelling or closing the dialog writes nothing.
            if (chooser.showSaveDialog(null) == 0) {
                File file = chooser.getSelectedFile();
                FileFilter fileFilter;
                if (((fileFilter = chooser.getFileFilter()) instanceof TabDelimitedFileFilter)) {
                    // The chosen filter supplies the default extension passed to withExtension,
                    // and its type decides the separator written between cells.
                    AppUtils.writeDataModel(exportModel,
                            AppUtils.withExtension(file,
                                    ((TabDelimitedFileFilter) fileFilter).getDefaultExtension()), "\t", true,
                            false, "");
                } else if ((fileFilter instanceof CommaDelimitedFileFilter)) {
                    AppUtils.writeDataModel(exportModel,
                            AppUtils.withExtension(file,
                                    ((CommaDelimitedFileFilter) fileFilter).getDefaultExtension()), ",", true,
                            false, "");
                }
            }
        }
    }

    public final void setInfo(InfoModel infoModel) {
        this.info = infoModel;
        updateEnabled();
    }

    public final void setExportEnabled(boolean flag) {
        this.enabled = flag;
        updateEnabled();
    }

    void updateLabels(PreferenceStore store) {
        String str =
                (String) store.getValueOrDefault("action.export.label", "Export")
                        + "...";
        putValue("Name", str);
        putValue("ShortDescription", str);
    }

    private void updateEnabled() {
        // Enabled only when exporting is allowed and an InfoModel is set.
        if ((this.enabled) && (this.info != null)) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
