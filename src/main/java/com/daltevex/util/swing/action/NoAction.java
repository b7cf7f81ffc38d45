/*
 * Action that does nothing when performed and exists to carry a name read from a properties key,
 * with "Unknown" as fallback, refreshed whenever the properties change.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action without action.
 *
 */
public class NoAction extends AbstractAction {

    // Key for the name
    private String key;

    /**
     * propertiesModel must be non-null; the listener is registered before the first label is set.
     */
    public NoAction(String key, final PropertiesModel propertiesModel) {
        this.key = key;
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
        updateProperties(propertiesModel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Falls back to "Unknown" when the key is absent.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Unknown";
        if (propertiesModel.isAvailable(key)) {
            name = (String) propertiesModel.getValue(key);
        }
        putValue(Action.NAME, name);
    }

}
