/*
 * Opens a modal dialog holding a general options panel. The menu label comes from the preference
 * store and is refreshed by a PreferencesLabelListener whenever the store changes. The constructor
 * wires that listener, sets the label, accelerator and optional icon. It enables the action only
 * when a read check on the working directory passes.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.GeneralOptionsPanel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.resources.ResourceManager;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

@SuppressWarnings("deprecation")
public final class PreferencesAction extends AbstractAction {
    private final JFrame frame;
    private final ResourceManager resourceManager;
    /**
     * Assigned only by updateName, so it holds the store from the latest label update and stays
     * null if the constructor found no store.
     */
    private PreferenceStore preferenceStore;

    public PreferencesAction(final JFrame frame, final ResourceManager resourceManager) {
        this.frame = frame;
        this.resourceManager = resourceManager;
        PreferenceStore preferenceStore = resourceManager.getStore();
        if (preferenceStore != null) {
            preferenceStore.addListener(new PreferencesLabelListener(this, preferenceStore));
        }
        // Runs only when the store is present, since updateName reads the label from it.
        if (preferenceStore != null) {
            updateName(preferenceStore);
        }
        // Ctrl+Alt+P, built from the deprecated java.awt.Event masks that the class-level warning
        // suppression covers.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK | Event.ALT_MASK));
        final URL url = resourceManager.getResource("preferences.png");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }
        // With a security manager installed, a refused read of the current directory throws and
        // leaves the action disabled; with no security manager the action is enabled.
        try {
            final SecurityManager securityManager = System.getSecurityManager();
            if (securityManager != null) {
                securityManager.checkRead(".");
            }
            setEnabled(true);
        } catch (Exception e) {
            setEnabled(false);
        }

    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        // The dialog is modal, so setVisible below blocks until it closes. The title uses the
        // store saved by updateName, while the panel gets the manager's store as it is at click
        // time.
        final JDialog dialog = new JDialog(frame, (String) preferenceStore.getValueOrDefault("action.preferences" +
                ".label", "Preferences"), true);
        dialog.setContentPane(new GeneralOptionsPanel(resourceManager, resourceManager.getStore()));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);

        dialog.setVisible(true);
    }

    /**
     * Also called by PreferencesLabelListener on store changes. It appends an ellipsis to the
     * label, e.g. a label of Preferences becomes the name Preferences....
     */
    final void updateName(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
        String label = (String) preferenceStore.getValueOrDefault("action.preferences.label", "Preferences");
        putValue(Action.NAME, label + "...");
    }

}
