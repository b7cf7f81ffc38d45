/*
 * Swing action that launches the install4j updater application with the given id, after resetting
 * the update schedule.
 */
package com.daltevex.util.update;

import com.install4j.api.launcher.ApplicationLauncher;
import com.install4j.api.update.UpdateScheduleRegistry;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

public class UpdateAction extends AbstractAction {
    private final String id;

    public UpdateAction(final String id) {
        super("Update...");
        this.id = id;
    }

    public void actionPerformed(final ActionEvent e) {
        // The result is ignored; the call only resets the schedule's due state.
        UpdateScheduleRegistry.checkAndReset();
        try {
            // true asks for a blocking launch; a launch failure is only printed.
            ApplicationLauncher.launchApplication(id, null, true, new UpdateCallback());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
