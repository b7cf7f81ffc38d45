/*
 * Listener that, when fired, resets the locale resources, reads their properties, and only then
 * has the owning startup options panel reload its settings.
 */
package com.daltevex.application.info.scope.v3;

import com.daltevex.util.resources.LocaleResources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyActionListener implements ActionListener {
    final StartupOptionsPanel owner;
    private final LocaleResources task;

    ApplyActionListener(StartupOptionsPanel owner, LocaleResources task) {
        this.owner = owner;
        this.task = task;
    }

    public void actionPerformed(ActionEvent event) {
        this.task.reset();
        this.task.getProperties();
        this.owner.loadSettings();
    }
}
