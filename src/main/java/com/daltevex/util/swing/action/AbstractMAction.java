package com.daltevex.util.swing.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Abstract class for <code>MAction</code>s.
 *
 */
public abstract class AbstractMAction extends AbstractAction implements MAction {

    /**
     * Properties key for the name.
     */
    private final String key;

    /**
     * Default name.
     */
    private final String name;

    /**
     * Adds '...' to the name.
     */
    private final boolean dotdotdot;

    /**
     * Constructor.
     *
     * @param name           default name
     * @param key            properties key
     * @param dotdotdot      adds '...' to the name
     * @param resourcesModel resources model
     */
    protected AbstractMAction(String name, String key, boolean dotdotdot, ResourcesModel resourcesModel) {
        this.name = name;
        this.key = key;
        this.dotdotdot = dotdotdot;

        // Without a resources model the default name is used and no listener is registered, so the
        // name never updates.
        if (resourcesModel != null) {
            final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

            if (propertiesModel != null) {
                propertiesModel.addPropertiesListener(new PropertiesListener() {
                    public void propertiesChanged(PropertiesEvent e) {
                        updateProperties(propertiesModel);
                    }
                });
            }

            updateProperties(propertiesModel);
        } else {
            updateProperties(null);
        }
    }

    /**
     * Updates the name of the action according to the given properties.
     *
     * @param propertiesModel new properties
     */
    protected void updateProperties(PropertiesModel propertiesModel) {
        String name = this.name;
        if (propertiesModel != null) {
            // A missing key yields the default name, and the "..." suffix is appended after the
            // lookup, so translations must not include it.
            name = (String) propertiesModel.getValue(key, name);
        }
        if (dotdotdot) {
            name += "...";
        }
        putValue(Action.NAME, name);
    }

}
