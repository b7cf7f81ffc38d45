/*
 * Reloads the current plot model, passing the content pane to the model's reload. The action stays
 * disabled until setTreeMapModel gives it a non-null model. Its shortcut is the platform menu key
 * with R, and its label comes from a properties model and is refreshed whenever that model
 * changes.
 */
package com.daltevex.application.cartoplot.action;

import com.daltevex.application.cartoplot.model.CartoPlotModel;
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
    private CartoPlotModel tmm;

    public ReloadAction(Component contentPane, final PropertiesModel propertiesModel, ResourcesModel resourcesModel) {
        this.contentPane = contentPane;
        // tmm is still null here, so the action starts disabled.
        checkEnabled();

        // getMenuShortcutKeyMask supplies the platform's menu modifier, for example Ctrl on
        // Windows or Command on macOS.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        URL url = resourcesModel.getUrl("Refresh16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }

        updateProperties(propertiesModel);

        // Action addition
        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }

    }

    public void actionPerformed(ActionEvent e) {
        tmm.reload(contentPane);
    }

    public void setTreeMapModel(CartoPlotModel tmm) {
        this.tmm = tmm;
        checkEnabled();
    }

    private void checkEnabled() {
        setEnabled(tmm != null);
    }

    /**
     * Updates the action name from the properties model.
     *
     * @param propertiesModel the properties model
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // Falls back to "Reload" when there is no model or no label key. Unlike the export label,
        // no ellipsis is appended.
        String name = "Reload";
        if (propertiesModel != null && propertiesModel.isAvailable("action.reload.label")) {
            name = (String) propertiesModel.getValue("action.reload.label");
        }
        putValue(NAME, name);
    }
}
