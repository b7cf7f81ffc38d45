/*
 * Shows an information dialog over the given parent saying the version in use is the latest.
 */
package com.daltevex.util.update;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tells the user that the version in use is the newest one.
 */
public class NoUpdateAction extends AbstractAction {
    private final Component parent;

    public NoUpdateAction(final Component parent) {
        super("No update...");
        this.parent = parent;
    }

    public void actionPerformed(final ActionEvent e) {
        // Queued on the event thread, so the action may be fired from any thread and returns
        // before the dialog opens.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(parent, "You are using the latest version.", "No update available", JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }
}
