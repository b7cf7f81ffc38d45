/*
 * Writes the restore-window checkbox as a Boolean under mainFrame.restoreOnStartup in the panel's
 * store, the same key that loadOptions reads back.
 */
package com.daltevex.application.info.scope.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyOptionsListener implements ActionListener {
    ApplyOptionsListener(GeneralOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        panel.settings.putValue("mainFrame.restoreOnStartup", new Boolean(panel.restoreWindowCheckBox.isSelected()));
    }

    private GeneralOptionsPanel panel;
}
