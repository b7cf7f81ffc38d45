/*
 * Asks the CalculatedMTreeMapModel given through setTreeMapModel to reload, passing it the content
 * pane. The action starts disabled, because no model is set at construction, and is enabled
 * exactly while a model is set. It carries a refresh icon and a menu-shortcut+R accelerator. Its
 * name follows "action.reload.label", falls back to "Reload", and is refreshed whenever the
 * properties change.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.application.treemap.model.CalculatedMTreeMapModel;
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
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ReloadAction extends AbstractAction {
    private final Component contentPane;

    private CalculatedMTreeMapModel tmm;

    /**
     * propertiesModel may be null; resourcesModel is used without a check.
     */
    public ReloadAction(Component contentPane, PropertiesModel propertiesModel, ResourcesModel resourcesModel) {
        this.contentPane = contentPane;
        // tmm is still null here, so the action starts disabled.
        checkEnabled();
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        URL url = resourcesModel.getUrl("Refresh16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }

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
        // Uses the model without a null check. This relies on the action being enabled only while
        // a model is set, since Swing components do not fire disabled actions.
        tmm.reload(contentPane);
    }

    /**
     * Null disables the action; a model enables it.
     */
    public void setTreeMapModel(CalculatedMTreeMapModel tmm) {
        this.tmm = tmm;
        checkEnabled();
    }

    private void checkEnabled() {
        setEnabled(tmm != null);
    }

    /**
     * Uses the label exactly as given, with no ellipsis, or "Reload" when there is no properties
     * model or label.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Reload";
        if (propertiesModel != null && propertiesModel.isAvailable("action.reload.label")) {
            name = (String) propertiesModel.getValue("action.reload.label");
        }
        putValue(Action.NAME, name);
    }
}
