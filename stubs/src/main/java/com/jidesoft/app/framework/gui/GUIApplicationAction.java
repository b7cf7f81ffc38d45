/*
 * Stand-in for the JIDE Desktop Application Framework (JDAF), a commercial host framework that is not
 * served by Maven Central. Plain replacement written from the callers in this project: it holds only
 * the members they use and does just enough (windows, menus, file dialogs, data models and views) for
 * the programs built on it to run.
 */
package com.jidesoft.app.framework.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * An action that belongs to an application.
 */
public abstract class GUIApplicationAction extends AbstractAction {

    private GUIApplication application;

    public GUIApplicationAction() {
    }

    public GUIApplicationAction(String name) {
        super(name);
    }

    /**
     * Runs the action's work after the event that triggered it has been handled.
     */
    public void actionPerformed(final ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                actionPerformedDetached(e);
            }
        });
    }

    public abstract void actionPerformedDetached(ActionEvent e);

    public void install(GUIApplication application) {
        this.application = application;
    }

    public GUIApplication getApplication() {
        return application;
    }
}
