/*
 * Swing action that asks the user, in a yes/no dialog naming the application, whether to install
 * an available update, and runs the given update action only on a yes answer.
 */
package com.daltevex.util.update;

import com.daltevex.application.ApplicationModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class NewUpdateAction extends AbstractAction {
    private final Component parent;
    private final ApplicationModel applicationModel;
    private final UpdateAction updateAction;

    public NewUpdateAction(final Component parent, final ApplicationModel applicationModel, final UpdateAction updateAction) {
        super("No update...");
        this.parent = parent;
        this.applicationModel = applicationModel;
        this.updateAction = updateAction;
    }

    public void actionPerformed(final ActionEvent e) {
        // The dialog is queued on the event dispatch thread, so this method returns at once; the
        // original event is passed on to the update action.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int answer = JOptionPane.showConfirmDialog(parent, "A new version of " + applicationModel.getName() + " is available! Do you want to update now?", "New version available", JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {
                    updateAction.actionPerformed(e);
                }
            }
        });
    }
}
