/*
 * Toggle action that switches probing on a ValueModel. It starts disabled and becomes usable once
 * setModel supplies a model, whose enabled state then sets the toggle. Each click pushes the new
 * selection back to the model with setEnabled, and a LabelListener refreshes the label when
 * settings change.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class ProbingAction extends ToggleAction {
    private ValueModel model;

    public ProbingAction(PropertyStore settings) {
        updateLabel(settings);
        settings.addListener(new LabelListener(this, settings));
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        model.setEnabled(isSelected());
    }

    void updateLabel(final PropertyStore settings) {
        String label = settings.getProperty("action.probing.label", "Probing");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    void updateName(PreferenceStore preferenceStore) {
        String label = (String) preferenceStore.getValueOrDefault("action.probing.label", "Probing");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }

    /**
     * A null model disables the action and keeps the old selection. A non-null model has its
     * enabled state copied into the toggle before the action is enabled.
     */
    public void setModel(ValueModel model) {
        this.model = model;
        if (model != null) {
            setSelected(model.isEnabled());
        }
        setEnabled(model != null);
    }
}
