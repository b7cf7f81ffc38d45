/*
 * Menu action that asks the HighDModel to reload, passing its content pane as the component
 * argument. It binds the menu shortcut plus R, shows an icon when the resource exists, and keeps
 * its label in sync with the "action.reload.label" property. It is enabled only while a model is
 * set through setTreeMapModel.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.application.high_d.model.HighDModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ReloadAction extends AbstractAction {

    private final Component contentPane;

    private HighDModel tmm;

    public ReloadAction(final Component contentPane, final PropertiesModel propertiesModel, final ResourcesModel resourcesModel) {
        this.contentPane = contentPane;
        // tmm is still null at this point, so the action starts disabled.
        checkEnabled();

        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        URL url = resourcesModel.getUrl("Refresh16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }

        // The label is set once now; the listener below refreshes it on later property changes.
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Buttons and menu items fire this only while the action is enabled, which checkEnabled
        // ties to tmm being non-null.
        tmm.reload(contentPane);
    }

    public void setTreeMapModel(HighDModel tmm) {
        this.tmm = tmm;

        // Re-evaluated on every call, so passing null disables the action again.
        checkEnabled();
    }

    private void checkEnabled() {
        setEnabled(tmm != null);
    }

    private void updateProperties(PropertiesModel propertiesModel) {
        // "Reload" is the fallback when no model is given or the key is missing.
        String label = "Reload";
        if (propertiesModel != null && propertiesModel.isAvailable("action.reload.label")) {
            label = (String) propertiesModel.getValue("action.reload.label");
        }
        putValue(AbstractAction.NAME, label);
    }
}
