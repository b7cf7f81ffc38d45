/*
 * Action that opens a modal preferences dialog holding a StartupOptionsPanel, centred on the
 * frame. Its label comes from the resource properties, and a listener refreshes it on each change.
 * applySettings also keeps the latest store in a field, which actionPerformed reads for the dialog
 * title. The icon is set only when the resource exists, and the enabled state is set once from a
 * security check.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.StartupOptionsPanel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.resources.LocaleResources;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public final class PreferencesAction extends AbstractAction {

    private final JFrame frame;
    private final LocaleResources resources;
    private PropertyStore settings;

    public PreferencesAction(JFrame frame, LocaleResources resources) {
        this.frame = frame;
        this.resources = resources;

        // This local shadows the field, which stays null until applySettings runs; the listener
        // captures the local store.
        PropertyStore settings = resources.getProperties();
        if (settings != null) {
            settings.addListener(new DataListener() {
                public void onChange(DataEvent event) {
                    applySettings(settings);
                }
            });
        }

        // Runs only when settings is present, since applySettings calls getProperty on it.
        if (settings != null) {
            applySettings(settings);
        }

        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        URL imgURL = resources.getResource("preferences.png");
        if (imgURL != null) {
            putValue(SMALL_ICON, new ImageIcon(imgURL));
        }

        checkPermissions();
    }

    public final void actionPerformed(ActionEvent event) {
        // The title comes from the store kept by applySettings, so the dialog shows the label that
        // was current at the last change.
        JDialog dialog = new JDialog(frame, settings.getProperty("action.preferences.label", "Preferences"), true);
        dialog.setContentPane(new StartupOptionsPanel(resources, resources.getProperties()));
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    final void applySettings(final PropertyStore settings) {
        this.settings = settings;
        final String label = settings.getProperty("action.preferences.label", "Preferences");
        putValue(NAME, label+"...");
    }

    /**
     * Same label rule as applySettings, but read from a PreferenceStore, and no store is kept.
     * "..." is appended, so "Preferences" becomes "Preferences...".
     */
    final void updateName(final PreferenceStore preferenceStore) {
        final String label = (String) preferenceStore.getValueOrDefault("action.preferences.label", "Preferences");
        putValue(NAME, label+"...");
    }

    /**
     * Enables the action when no security manager is installed or the manager allows reading the
     * current directory. Any thrown exception, a SecurityException included, leaves the action
     * disabled.
     */
    private void checkPermissions() {
        try {
            SecurityManager sm = System.getSecurityManager();
            if (sm != null) {
                sm.checkRead(".");
            }
            setEnabled(true);
        } catch (Exception e) {
            setEnabled(false);
        }
    }
}
