/*
 * Listener that, on any action event, tells the owning startup options panel to save its settings;
 * the event itself is not read.
 */
package com.daltevex.application.info.scope.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunActionListener implements ActionListener {
    final StartupOptionsPanel owner;

    RunActionListener(StartupOptionsPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.saveSettings();
    }
}
