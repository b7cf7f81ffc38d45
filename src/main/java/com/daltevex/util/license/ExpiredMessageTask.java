/*
 * Shows the expired-key message in a plain message dialog, parented on the given component. The
 * text comes from the action's current store under action.register.expired, with a built-in
 * fallback.
 */
package com.daltevex.util.license;

import java.awt.Component;

import javax.swing.JOptionPane;

final class ExpiredMessageTask implements Runnable {

    private Component component;
    private LicenseAction action;

    ExpiredMessageTask(LicenseAction action, Component component) {
        this.action = action;
        this.component = component;
    }

    public final void run() {
        JOptionPane.showMessageDialog(component, action.settings.getValueOrDefault("action.register.expired", "The key has expired"));
    }
}
