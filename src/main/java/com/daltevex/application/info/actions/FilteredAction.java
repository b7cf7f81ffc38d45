package com.daltevex.application.info.actions;

import com.daltevex.data.properties.PropertyStore;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * Toggles the shared setting that shows or hides filtered items. It starts selected because the
 * model starts at TRUE. The views read the setting as "showFiltered" from the settings store.
 */
public class FilteredAction extends ToggleAction {
    MutableProperty<Boolean> model;
    private final PropertyStore settings;
    final PropertyListener<Boolean> listener = new SettingListener(this);

    public FilteredAction(PropertyStore settings) {
        this.settings = settings;
        this.model = new SimpleProperty<Boolean>();
        model.setValue(Boolean.TRUE);
        updateLabel(settings);
        settings.addListener(new FilterListener(this, settings));
        setEnabled(true);
        // The listener is added after the initial value is set, so that first set does not notify
        // it.
        model.addWeakPropertyListener(listener);
        setSelected(model.getValue().booleanValue());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
        model.setValue(Boolean.valueOf(isSelected()));
        settings.setProperty("showFiltered", model.getValue());
    }

    void updateLabel(PropertyStore settings) {
        String label = settings.getProperty("action.filtered.label", "Show filtered");
        putValue(NAME, label);
        putValue(SHORT_DESCRIPTION, label);
    }
}
