/*
 * Action labelled "Edit properties..." with Ctrl+E as accelerator and E as mnemonic, enabled only
 * while a non-null properties model is set.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Edit properties action.
 *
 */
public class EditPropertiesAction extends AbstractAction {

    // Properties model
    private PropertiesModel propertiesModel;

    /**
     * Constructor
     */
    public EditPropertiesAction() {
        super("Edit properties...");

        // Starts disabled because no model is set yet.
        setEnabled(false);

        putValue(Action.SHORT_DESCRIPTION, "Edit properties");

        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {

    }

    /**
     * Passing null disables the action again; any non-null model enables it.
     */
    public void setPropertiesModel(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;
        if (propertiesModel != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

}
