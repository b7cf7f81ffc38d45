/*
 * Selects a look and feel by name. actionPerformed looks the name up with
 * LookAndFeelAction.findLookAndFeelAction, hands the found action the single root and the applet
 * flag, and runs it. It works once: after the first run the name and root are cleared, and no
 * setter restores the name, so every later call does nothing.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.logging.Logging;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Uses the name of the look and feel instead of the action.
 *
 */
public class NamedLookAndFeelAction extends AbstractAction {

    private Component rootComponent;
    private String lf;
    /**
     * Only makes actionPerformed print a notice to standard error after the delegate has run; it
     * is never reset.
     */
    private boolean debug = false;
    private boolean applet;

    public NamedLookAndFeelAction(String lf) {
        this.lf = lf;
    }

    public NamedLookAndFeelAction(String lf, Component rootComponent) {
        this.lf = lf;
        this.rootComponent = rootComponent;
    }

    public void setRootComponent(Component rootComponent) {
        this.rootComponent = rootComponent;
    }

    public void perform() {
        actionPerformed(new ActionEvent(this, 0, null));
    }

    /**
     * Performs this action with debug mode requested.
     */
    public void debug() {
        debug = true;
        actionPerformed(new ActionEvent(this, 0, null));
    }

    public void setApplet(boolean applet) {
        this.applet = applet;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (lf != null) {
            // An unknown name is reported through Logging as an UnsupportedLookAndFeelException
            // instead of being thrown.
            LookAndFeelAction action = LookAndFeelAction.findLookAndFeelAction(lf, applet);
            if (action != null) {
                action.setRootComponents(rootComponent);
                action.setApplet(applet);
                action.actionPerformed(new ActionEvent(this, 0, null));
                if (debug) {
                    System.err.println(getClass().getName() + ": Debug mode unsupported");
                }
            } else {
                Logging.getInstance().process(new UnsupportedLookAndFeelException(lf));
            }
            // Cleared even when no action was found, so a failed lookup is not retried.
            lf = null;
            rootComponent = null;
        }
    }

}
