/*
 * Action bound to F1 and mnemonic H that hands each event to a listener supplied later, staying
 * disabled until one is set. Its name and tooltip both come from the "action.help.label" property
 * and follow property changes.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Help action.
 *
 */
public class HelpAction extends AbstractAction {

    // Action listener
    private ActionListener actionListener;

    /**
     * Constructor.
     *
     * @param propertiesModel properties
     */
    public HelpAction(final PropertiesModel propertiesModel) {
        // properties
        updateProperties(propertiesModel);
        // propertiesModel is dereferenced, so it must be non-null.
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });

        // Disabled because no listener exists yet.
        setEnabled(false);

        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Needs a listener to have been set; the action is enabled only then.
        actionListener.actionPerformed(e);
    }

    /**
     * Passing null disables the action again.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        setEnabled(actionListener != null);
    }

    /**
     * The same property value serves as both the name and the tooltip.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        putValue(Action.NAME, (String) propertiesModel.getValue("action.help.label"));
        putValue(Action.SHORT_DESCRIPTION, (String) propertiesModel.getValue("action.help.label"));
    }

}
