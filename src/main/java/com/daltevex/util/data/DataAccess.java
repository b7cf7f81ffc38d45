package com.daltevex.util.data;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.java2d.AntialiasingToggleAction;
import com.daltevex.util.java2d.RenderingHintsModel;

/**
 * The antialiasing toggle of the Options menu, labelled from the application's property store
 * (key "action.antialiasing.label") and relabelled on each change of the store.
 */
public class DataAccess extends AntialiasingToggleAction {

    public DataAccess(RenderingHintsModel renderingHints, final PropertyStore settings) {
        // The name starts as null and is set by updateLabel below.
        super(renderingHints, null);
        // The store keeps this action reachable through the listener, and nothing here removes it.
        settings.addListener(new DataListener() {
            public void onChange(DataEvent event) {
                updateLabel(settings);
            }
        });
        updateLabel(settings);
    }

    /**
     * Final because the constructor calls it, so no override runs before a subclass is set up.
     */
    final void updateLabel(PropertyStore settings) {
        putValue(NAME, settings.getProperty("action.antialiasing.label", "Antialiasing"));
    }
}
