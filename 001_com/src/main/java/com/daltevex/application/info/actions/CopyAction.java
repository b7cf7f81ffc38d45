/*
 * Swing action that copies the plot model's selected rows to the system clipboard as tab-separated
 * text: one header line, then one line per selected row. It starts without data and becomes usable
 * only after setInfo supplies an InfoModel. From then on a CopySelectionListener re-checks the
 * enabled state on every highlight change, and a CopyLocaleListener refreshes the label when the
 * preference store changes.
 */
package com.daltevex.application.info.actions;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.daltevex.application.info.scope.v3.highlight.HighlightListener;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.data.DataTable;
import com.daltevex.n.settings.PreferenceStore;

public final class CopyAction extends AbstractAction {
    private InfoModel info;
    /**
     * Created once, so setInfo can remove exactly the object it earlier added to a plot model.
     */
    private final HighlightListener listener;
    private boolean copyEnabled;

    public CopyAction(PreferenceStore store) {
        this(null, store);
    }

    /**
     * The infoModel argument is not stored; info stays null until setInfo is called, so the action
     * starts disabled.
     */
    private CopyAction(final InfoModel infoModel,
                       PreferenceStore store) {

        updateLabels(store);
        store.addListener(new CopyLocaleListener(this, store));

        putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_C,
                InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        putValue("MnemonicKey", Integer.valueOf(KeyEvent.VK_C));

        this.info = null;
        this.copyEnabled = true;

        listener = new CopySelectionListener(this);

        updateEnabled();
    }

    public final void actionPerformed(ActionEvent e) {
        if (this.copyEnabled) {
            // Only rows marked selected in the plot model are taken, and the export model's
            // columns turn their cells into text.
            SelectedRowsModel rowsModel = new SelectedRowsModel(this, info.getData(),
                    info.getExportModel(),
                    info.getPlotModel());
            DataTable table = rowsModel;
            String emptyText = "";
            int i = 0;
            int j = 1;
            String separator = "\t";
            DataTable source = table;
            StringBuffer buffer = new StringBuffer();
            // Tabs go only between cells, never after the last one: with headers A and B and one
            // row x, y the text is A tab B newline x tab y newline.
            for (int k = 0; k < source.getColumnCount(); k++) {
                buffer.append(source.getHeader(k));
                if (k < source.getColumnCount() - j) {
                    buffer.append(separator);
                }
            }

            buffer.append("\n");
            for (int k = 0; k < source.getRowCount(); k += j) {
                for (int m = 0; m < source.getColumnCount(); m += j) {
                    // A cell with no value becomes empty text, so the columns in each line still
                    // line up.
                    if (source.hasValue(k, m)) {
                        buffer.append(source.getValueAt(k,
                                m));
                    } else {
                        buffer.append(emptyText);
                    }
                    if (m < source.getColumnCount() - j) {
                        buffer.append(separator);
                    }
                }

                buffer.append("\n");
            }

            StringSelection selection =
                    new StringSelection(buffer.toString());
            Clipboard clipboard =
                    Toolkit.getDefaultToolkit().
                            getSystemClipboard();
            // The selection is also passed as its own clipboard owner.
            clipboard.setContents(selection,
                    selection);
        }
    }

    public final void setInfo(InfoModel infoModel) {
        // Detach from the previous plot model first; otherwise its highlight changes would keep
        // toggling this action.
        if (this.info != null) {
            this.info.getPlotModel().removeHighlightListener(this.listener);
        }

        this.info = infoModel;
        this.info.getPlotModel().addHighlightListener(this.listener);
        updateEnabled();
    }

    public final void setCopyEnabled(boolean flag) {
        this.copyEnabled = flag;
        updateEnabled();
    }

    void updateLabels(PreferenceStore store) {
        String str =
                (String) store.getValueOrDefault("action.copy.label",
                        "Copy");
        putValue("Name", str);
        putValue("ShortDescription", str);
    }

    final void updateEnabled() {
        // Enabled only when copying is allowed, an InfoModel is set and its plot model reports
        // more than zero selected rows.
        if (info != null) {
            setEnabled((this.copyEnabled) && (info.getPlotModel().getSelectedCount() > 0));
        } else {
            setEnabled(false);
        }
    }
}
