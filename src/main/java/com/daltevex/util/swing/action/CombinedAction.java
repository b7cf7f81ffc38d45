/*
 * Action that passes each performed event to a list of actions in the order they were added. Its
 * name comes from a properties key, falls back to "Unknown", and is refreshed whenever the
 * properties change.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Combined action. Performing it performs all the embedded actions.
 *
 */
public class CombinedAction extends AbstractAction {

    // Properties key
    private String key;

    // Actions
    private List actions = new LinkedList();

    /**
     * Leaves the key and name unset.
     */
    public CombinedAction() {
    }

    /**
     * propertiesModel is dereferenced, so it must be non-null.
     */
    public CombinedAction(String key, final PropertiesModel propertiesModel) {
        this();
        this.key = key;

        updateProperties(propertiesModel);
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // The same event goes to each action in insertion order; an action added twice runs twice,
        // an empty list does nothing, and an exception stops the actions after it.
        for (Iterator iterator = actions.iterator(); iterator.hasNext();) {
            Action action = (Action) iterator.next();
            action.actionPerformed(e);
        }
    }

    /**
     * Adds an action.
     * 
     * @param action
     *            action
     */
    public void addAction(Action action) {
        actions.add(action);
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
