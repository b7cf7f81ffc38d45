/*
 * Action, bound to Ctrl+A, that adds every row passing the scope data model's filter to the plot
 * model through addFilter, with this action as the source. It stays disabled until setInfo
 * supplies an InfoModel, and a SelectAllLocaleListener refreshes its label on store changes.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;

public final class SelectAllAction extends AbstractAction {
    private InfoModel info;

    public SelectAllAction(PreferenceStore store) {
        this(null, store);
    }

    private SelectAllAction(final InfoModel infoModel, PreferenceStore store) {
        updateLabels(store);
        store.addListener(new SelectAllLocaleListener(this, store));

        putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        putValue("MnemonicKey", Integer.valueOf(KeyEvent.VK_A));

        this.info = null;

        updateEnabled();
    }

    public final void actionPerformed(ActionEvent e) {
        // The row count is read again on each pass, and rows that fail the filter are not added.
        for (int i = 0; i < this.info.getScopeDataModel().getRowCount(); i++) {
            if (this.info.getScopeDataModel().isPassing(i)) {
                this.info.getPlotModel().addFilter(this, i);
            }
        }
    }

    public final void setInfo(InfoModel infoModel) {
        this.info = infoModel;
        updateEnabled();
    }

    void updateLabels(PreferenceStore store) {
        String str = (String) store.getValueOrDefault("action.selectall.label", "Select All");
        putValue("Name", str);
        putValue("ShortDescription", str);
    }

    private void updateEnabled() {
        // Enabled exactly when an InfoModel is set; setInfo(null) disables it again.
        if (this.info != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
