/*
 * A print action that forwards to a delegate Action given through setAction and mirrors that
 * delegate's enabled state. Its name is the "action.print.label" property with an ellipsis
 * appended. A properties listener refreshes the name whenever the properties change. It also
 * carries a print icon, a menu-shortcut+P accelerator and a P mnemonic. An inner listener on the
 * delegate rechecks enablement whenever the delegate reports a property change.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class PrintAction extends AbstractAction {
    /**
     * While this is null, actionPerformed does nothing. setAction(null) also disables the action.
     */
    private Action action;
    /**
     * A single instance, so the same listener can be removed from a delegate when that delegate is
     * replaced.
     */
    private PropertyChangeListener propertyChangeListener = new PropertyChangeListener();

    public PrintAction(ResourcesModel resourcesModel) {

        URL url = resourcesModel.getUrl("Print16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }

        final PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();

        // The name is set now and set again on every properties change.
        updateProperties(propertiesModel);
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });

        }

        // getMenuShortcutKeyMask gives the platform's menu modifier, for example Ctrl on Windows
        // and Command on macOS.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));

    }

    public void actionPerformed(ActionEvent e) {
        if (action != null) {
            action.actionPerformed(e);
        }
    }

    public void setAction(Action action) {
        // Detach from the old delegate first, so that a replaced delegate no longer drives this
        // action's enabled state.
        if (this.action != null) {
            this.action.removePropertyChangeListener(propertyChangeListener);
        }
        this.action = action;
        if (action != null) {
            action.addPropertyChangeListener(propertyChangeListener);
        }
        checkEnabled();
    }

    /**
     * Enabled only when a delegate exists and is itself enabled.
     */
    private void checkEnabled() {
        setEnabled(action != null && action.isEnabled());
    }

    /**
     * Without a properties model or label, the name is "Print...". A label of "Print page" gives
     * "Print page...".
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Print...";
        if (propertiesModel != null && propertiesModel.isAvailable("action.print.label")) {
            name = (String) propertiesModel.getValue("action.print.label") + "...";
        }
        putValue(Action.NAME, name);
    }

    private class PropertyChangeListener implements java.beans.PropertyChangeListener {

        /**
         * Reacts to any property change of the delegate, not only "enabled". checkEnabled derives
         * the state from scratch each time.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            checkEnabled();
        }
    }
}
