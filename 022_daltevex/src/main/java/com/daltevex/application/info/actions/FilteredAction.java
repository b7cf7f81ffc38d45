package com.daltevex.application.info.actions;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.model.PropertyListener;
import com.daltevex.model.SizeVariableSettings;
import com.daltevex.model.impl.DefaultSizeVariableSettings;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * Toggles the shared setting that shows or hides filtered items. It starts selected because the
 * model starts at TRUE.
 */
public class FilteredAction extends ToggleAction {
    SizeVariableSettings model;
    final PropertyListener listener = new SettingListener(this);

    public FilteredAction(PropertyStore settings) {
        this.model = new DefaultSizeVariableSettings();
        model.setValue(Boolean.TRUE);
        updateLabel(settings);
        settings.addListener(new FilterListener(this, settings));
        setEnabled(true);
        // The listener is added after the initial value is set, so that first set does not notify
        // it.
        model.addListener(listener);
        setSelected(((Boolean)model.getValue()).booleanValue());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        model.setValue(Boolean.valueOf(isSelected()));
    }

    private void updateLabel(PropertyStore settings) {
        String label = (String)settings.getProperty("action.filtered.label", "Show filtered");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }
}
