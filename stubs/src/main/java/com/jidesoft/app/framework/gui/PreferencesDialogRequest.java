/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

/**
 * The preferences dialog: installing a pane adds a "preferences" action that shows it, which the Edit menu offers.
 */
public class PreferencesDialogRequest extends StandardDialogRequest {

    public static void installPreferences(GUIApplication application, PreferencesPane pane) {
        PreferencesDialogRequest request = new PreferencesDialogRequest();
        request.setTitle("Preferences");
        request.setContentComponent(pane);
        application.getActionMap().put("preferences", new javax.swing.AbstractAction("Preferences...") {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                application.getApplicationUIManager().getDialogsUI().showStandardDialog(request, null);
            }
        });
    }
}
