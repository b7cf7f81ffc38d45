/*
 * Action that reloads a PropertyStore, with Ctrl+Shift+R as accelerator and R as mnemonic. It
 * starts disabled, and setSettings enables it only when a store is given, so it can only be
 * triggered from a control after a store is set.
 */
package com.daltevex.application.info.actions;

import com.daltevex.data.properties.PropertyStore;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class ReloadPropertiesAction extends AbstractAction {

    private PropertyStore settings;
    
    public ReloadPropertiesAction() {
        super("Reload properties");
        
        setEnabled(false);
        putValue(SHORT_DESCRIPTION, "Reload properties");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
    }

    public void actionPerformed(ActionEvent event) {
        settings.reload();
    }

    /**
     * A new store replaces the old one, and passing null disables the action again.
     */
    public void setSettings(PropertyStore settings) {
        this.settings = settings;
        if (settings  != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
