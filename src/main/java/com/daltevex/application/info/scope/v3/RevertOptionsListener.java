/*
 * Revert handler: clears the resource manager's preferences and reloads its bundles, then has the
 * panel re-read its checkbox through loadOptions so the view shows what the store now holds.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.resources.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RevertOptionsListener implements ActionListener {
    RevertOptionsListener(GeneralOptionsPanel panel, ResourceManager settings) {
        this.panel = panel;
        this.settings = settings;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        settings.clearPreferences();
        settings.reloadBundles();

        panel.loadOptions();
    }

    private GeneralOptionsPanel panel;
    private ResourceManager settings;
}
