/*
 * Action that asks a properties model to reload itself; it stays disabled until setPropertiesModel
 * supplies a non-null model, and passing null disables it again.
 */
package com.daltevex.util.swing.action;

import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Reload properties action
 */
public class ReloadPropertiesAction extends AbstractAction {
    private PropertiesModel propertiesModel;

    public ReloadPropertiesAction() {
        super("Reload properties");

        setEnabled(false);

        putValue(SHORT_DESCRIPTION, "Reload properties");
        // Ctrl+Shift+R; the two masks are distinct bits, so their sum equals their bitwise OR.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Event.CTRL_MASK + Event.SHIFT_MASK));
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
    }

    public void actionPerformed(ActionEvent ev) {
        propertiesModel.reload();
    }

    public void setPropertiesModel(PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;

        if (propertiesModel != null) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
}
