/*
 * Toggle action that switches probing on a cursor model. Its name and tooltip are read from the
 * preference store and kept current by a ProbingLabelListener. It starts disabled and becomes
 * usable once setCursorModel supplies a model.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.swing.actions.ToggleAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class ProbingAction extends ToggleAction {
    private CursorModel cursorModel;

    public ProbingAction(final PreferenceStore preferenceStore) {
        updateName(preferenceStore);
        preferenceStore.addListener(new ProbingLabelListener(this, preferenceStore));
        setEnabled(false);
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        super.actionPerformed(event);
        cursorModel.setProbing(isSelected());
    }

    void updateName(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.probing.label", "Probing");

        putValue(Action.NAME, label);
        putValue(Action.SHORT_DESCRIPTION,  label);
    }

    public final void setCursorModel(final CursorModel cursorModel) {
        this.cursorModel = cursorModel;
        // The selection is copied from the model's probing state, so the toggle matches the model
        // before it is enabled.
        setSelected(cursorModel.isProbing());
        setEnabled(cursorModel != null);
    }
}
