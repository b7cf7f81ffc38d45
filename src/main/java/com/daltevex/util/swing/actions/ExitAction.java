/*
 * Closes the application from a menu or key binding, with a label that follows a preference store.
 */
package com.daltevex.util.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;
import com.daltevex.util.swing.laf.LookAndFeelItem;

/**
 * Saves window state and preferences, disposes the frame, then exits the JVM when the exit mode is
 * JFrame.EXIT_ON_CLOSE.
 */
public final class ExitAction extends AbstractAction {
    private JFrame frame = null;
    private final ResourceManager application;
    /**
     * Starts as JFrame.EXIT_ON_CLOSE in the constructor; any other value set through setExitMode
     * leaves the JVM running after the frame is disposed.
     */
    private int exitMode;

    public ExitAction() {
        this(null);
    }

    private ExitAction(final PreferenceStore config) {
        this(null, null, null);
    }

    public ExitAction(final ResourceManager resourcemanager, final PreferenceStore config) {
        this(null, resourcemanager, config);
    }

    private ExitAction(final JFrame frame_, final ResourceManager resourcemanager,
                      final PreferenceStore config) {
        this.frame = frame_;
        this.application = resourcemanager;
        this.exitMode = JFrame.EXIT_ON_CLOSE;
        // With a store the label is read from it and refreshed on each change; without one the
        // fixed label Exit is used.
        if (config != null) {
            updateName(config);
            config.addListener(new ExitListener(this, config));
        } else {
            this.putValue(NAME, "Exit");
        }
        this.putValue(MNEMONIC_KEY, Integer.valueOf('x'));
    }

    public final void actionPerformed(final ActionEvent actionevent) {
        // Window bounds and the look-and-feel key are stored only when both the resource manager
        // and the frame are set, and savePreferences runs after all five values are written so
        // they are saved in one call.
        if (this.application != null   &&  this.frame != null) {
            final PreferenceStore config = this.application.getStore();

            // lookandfeel
            config.putValue("lookandfeel", LookAndFeelItem.currentKey());

            config.putValue("mainFrame.x", this.frame.getX());
            config.putValue("mainFrame.y", this.frame.getY());
            config.putValue("mainFrame.width", this.frame.getWidth());
            config.putValue("mainFrame.height", this.frame.getHeight());

            this.application.savePreferences();
        }
        if (this.frame != null) {
            // A runtime failure while disposing is printed rather than thrown, so the exit below
            // still happens.
            try {
                this.frame.dispose();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (this.exitMode == JFrame.EXIT_ON_CLOSE) {
            System.exit(0);
        }
    }

    /**
     * Sets the exit mode; actionPerformed exits the JVM only when the mode is JFrame.EXIT_ON_CLOSE.
     */
    public final void setExitMode(final int mode) {
        this.exitMode = mode;
    }

    void updateName(final PreferenceStore config) {
        // Callers must pass a non-null store; the constructor only calls this when one exists.
        String s = "Exit";
        if (config.containsKey("action.exit.label")) {
            s = (String)config.getValue("action.exit.label");
        }
        putValue(NAME, s);
    }
}
