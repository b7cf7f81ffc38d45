/*
 * Checks for an application update through install4j when performed, and runs one of two optional
 * follow-up actions. With onlyWhenScheduled, it first asks the update schedule registry and stops
 * if no check is due. It then fetches the update descriptor from the configured URL. It runs the
 * update-available action when an entry applies, or the up-to-date action otherwise, passing on
 * the same event.
 */
package com.daltevex.util.update;

import com.install4j.api.context.UserCanceledException;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.api.update.UpdateScheduleRegistry;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action that checks for an update through install4j. If an update is
 * available, the action for an available update is performed, otherwise
 * the action for an up-to-date application is performed.
 */
public final class UpdateCheckAction extends AbstractAction {
    private String updateUrl;
    /**
     * Always GUI; the class has no setter for it.
     */
    private ApplicationDisplayMode displayMode = ApplicationDisplayMode.GUI;
    private Action upToDateAction;
    /**
     * Either action may be left null, and then nothing runs for that outcome.
     */
    private Action updateAvailableAction;
    private boolean onlyWhenScheduled;

    public UpdateCheckAction(String updateUrl, boolean onlyWhenScheduled) {
        this.updateUrl = updateUrl;
        this.onlyWhenScheduled = onlyWhenScheduled;
    }

    public final void setUpToDateAction(Action upToDateAction) {
        this.upToDateAction = upToDateAction;
    }

    public final void setUpdateAvailableAction(Action updateAvailableAction) {
        this.updateAvailableAction = updateAvailableAction;
    }

    public final void actionPerformed(ActionEvent e) {
        // The listed errors and exceptions are swallowed here, so no follow-up action runs and the
        // caller sees nothing. They include failure to load the install4j classes or native code,
        // an I/O failure and user cancellation.
        try {
            // The registry is queried on every call, before onlyWhenScheduled is checked.
            boolean scheduled = UpdateScheduleRegistry.checkAndReset();
            if (onlyWhenScheduled && !scheduled) {
                return;
            }

            UpdateDescriptor descriptor = UpdateChecker.getUpdateDescriptor(updateUrl, displayMode);
            // A null descriptor is reported on standard output, and neither action runs.
            if (descriptor == null) {
                System.out.println("UpdateDescriptor is null!");
                return;
            }

            // A null entry means no update applies, which selects the up-to-date action.
            UpdateDescriptorEntry entry = descriptor.getPossibleUpdateEntry();
            if (entry != null) {
                if (updateAvailableAction != null) {
                    updateAvailableAction.actionPerformed(e);
                }
            } else {
                if (upToDateAction != null) {
                    upToDateAction.actionPerformed(e);
                }
            }
        } catch (UnsatisfiedLinkError error) {
            // ignore
        } catch (NoClassDefFoundError error) {
            // ignore
        } catch (UserCanceledException e1) {
            // ignore
        } catch (IOException e1) {
            // ignore
        } catch (NullPointerException e1) {
            // ignore
        }
    }
}
