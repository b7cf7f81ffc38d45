/*
 * Toggle action that mirrors a Boolean single-selection model, which starts as TRUE. Triggering
 * the action writes the toggle state into the filter, and a FilteredListener copies any filter
 * change back into the toggle, so the two stay in step in both directions.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.util.swing.actions.ToggleAction;

public final class ShowFilteredAction extends ToggleAction {
    MutableSingleSelection filter;
    /**
     * Kept in a field, so the action holds a reference to the listener it registers.
     */
    private SelectionListener listener = (new FilteredListener(this));

    public ShowFilteredAction(PreferenceStore store) {
        this.filter = new SimpleSingleSelection();
        this.filter.setSelected(Boolean.TRUE);

        updateLabels(store);
        store.addListener(new ShowFilteredLocaleListener(this, store));
        setEnabled(true);
        this.filter.addWeakSelectionListener(this.listener);
        // Brings the toggle in line with the filter's initial TRUE value.
        setSelected(((Boolean)this.filter.getSelected()).booleanValue());
    }

    public final void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        this.filter.setSelected(Boolean.valueOf(isSelected()));
    }

    final void updateLabels(PreferenceStore store) {
        String str =
                (String) store.getValueOrDefault(
                        "action.filtered.label", "Show filtered");
        putValue("Name", str);
        putValue("ShortDescription", str);
    }
}
