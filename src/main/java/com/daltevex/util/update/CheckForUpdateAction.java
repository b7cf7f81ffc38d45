/*
 * Swing action that asks the install4j update checker for an update descriptor and passes its
 * event on to one of two configurable actions, depending on whether an update entry is offered.
 * Its label comes from the properties model and is refreshed whenever that model reports a change.
 * With the schedule flag set, a check runs only when the install4j update schedule says one is
 * due.
 */
package com.daltevex.util.update;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.api.update.UpdateScheduleRegistry;
import com.daltevex.application.VersionModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CheckForUpdateAction extends AbstractAction {
    private final String updateDescriptorUrl;
    private VersionModel current;
    /**
     * Display mode passed to the update checker with the descriptor URL.
     */
    private ApplicationDisplayMode mode = ApplicationDisplayMode.GUI;
    private Action noUpdateAction;
    private Action updateAction;
    private final boolean checkSchedule;

    public CheckForUpdateAction(String updateDescriptorUrl, VersionModel current, boolean checkSchedule, final PropertiesModel propertiesModel) {
        // The label is set before the listener is attached, so the action has a name even when the
        // model is null.
        updateProperties(propertiesModel);

        if (propertiesModel != null) {
            // Re-reads the label on each properties change, so menus showing this action follow
            // the new text.
            propertiesModel.addPropertiesListener(new PropertiesListener() {
                @Override
                public void propertiesChanged(PropertiesEvent e) {
                    updateProperties(propertiesModel);
                }
            });
        }

        this.updateDescriptorUrl = updateDescriptorUrl;
        this.current = current;
        this.checkSchedule = checkSchedule;
    }

    /**
     * The version in use is not needed here: the update descriptor decides whether an entry is
     * newer.
     */
    public CheckForUpdateAction(String updateDescriptorUrl, boolean checkSchedule, final PropertiesModel propertiesModel) {
        this(updateDescriptorUrl, null, checkSchedule, propertiesModel);
    }

    public void setNoUpdateAction(Action noUpdateAction) {
        this.noUpdateAction = noUpdateAction;
    }

    public void setUpdateAction(Action updateAction) {
        this.updateAction = updateAction;
    }

    public void actionPerformed(ActionEvent e) {
        // Any link, missing-class, cancellation, I/O or null-pointer failure below ends the run
        // silently, with neither follow-up action called.
        try {
            // Called on every run, even when checkSchedule is false, so a manual check also
            // consumes the schedule's due state.
            boolean update = UpdateScheduleRegistry.checkAndReset();
            // With checkSchedule false the check always runs; with it true, only when the registry
            // reported a check as due.
            if (!checkSchedule || update) {
                UpdateDescriptor updateDescriptor = UpdateChecker.getUpdateDescriptor(updateDescriptorUrl, mode);
                if (updateDescriptor != null) {
                    // A non-null entry means the descriptor offers an update; the same event then
                    // goes to updateAction, otherwise to noUpdateAction, and a null action is
                    // skipped.
                    UpdateDescriptorEntry entry = updateDescriptor.getPossibleUpdateEntry();
                    if (entry != null) {
                        if (updateAction != null) {
                            updateAction.actionPerformed(e);
                        }

                    } else {
                        if (noUpdateAction != null) {
                            noUpdateAction.actionPerformed(e);
                        }
                    }
                } else {
                    System.out.println("UpdateDescriptor is null!");
                }
            }
        } catch (UnsatisfiedLinkError ule) {
        } catch (NoClassDefFoundError ule) {
        } catch (UserCanceledException ule) {
        } catch (IOException ioE) {
        } catch (NullPointerException exc) {}
    }

    /**
     * Uses the "action.update.label" value when the model has it, otherwise "Check for Update"; an
     * ellipsis is appended, giving "Check for Update..." by default.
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
