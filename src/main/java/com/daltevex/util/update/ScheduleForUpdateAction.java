/*
 * Swing action that sets the install4j update schedule to every start and, when the registry then
 * reports a check as due, runs the update action. Its label is kept in sync with the properties
 * model, falling back to a fixed default.
 */
package com.daltevex.util.update;

import com.install4j.api.update.UpdateSchedule;
import com.install4j.api.update.UpdateScheduleRegistry;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ScheduleForUpdateAction extends AbstractAction {
    /**
     * Must be set before a due check can happen: actionPerformed calls it without a null check.
     */
    private Action updateAction;

    public ScheduleForUpdateAction(final PropertiesModel propertiesModel) {
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                @Override
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }
    }

    public void setUpdateAction(final Action updateAction) {
        this.updateAction = updateAction;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        UpdateScheduleRegistry.setUpdateSchedule(UpdateSchedule.ON_EVERY_START);
        // Read right after the new schedule is stored, so the answer reflects ON_EVERY_START
        // rather than the earlier schedule.
        boolean update = UpdateScheduleRegistry.checkAndReset();
        if (update) {
            // A fresh event with this action as source and id 0 replaces the caller's event.
            updateAction.actionPerformed(new ActionEvent(this, 0, null));
        }
    }

    /**
     * Uses the "action.update.label" value or "Check for Update", followed by "...".
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        String name = "Check for Update";

        if (propertiesModel != null) {
            if (propertiesModel.isAvailable("action.update.label")) {
                name = (String) propertiesModel.getValue("action.update.label");
            }
        }

        putValue(Action.NAME, name + "...");
    }
}
