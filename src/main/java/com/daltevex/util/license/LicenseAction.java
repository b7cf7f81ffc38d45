/*
 * Provides a Swing action that opens a modal license dialog, and the registration logic behind
 * that dialog. setSource must run before the action fires: it attaches the preference store that
 * supplies the label and all dialog texts. The package-private frame, source and settings fields
 * are shared with the dialog task, the Ok listener and the expired-message task. Both UI entry
 * points run their task directly when already on the event dispatch thread, and otherwise block in
 * invokeAndWait until it finishes. register is the single place where a license is built and, only
 * when valid, installed on the application.
 */
package com.daltevex.util.license;

import com.daltevex.application.Application;
import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.licensing.LicenseAttachment;
import com.daltevex.licensing.RegistrationResult;
import com.daltevex.resources.ResourceManager;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * An action that opens a license (re)registration dialog.
 */
public final class LicenseAction extends AbstractAction {

    private final Application application;

    /**
     * Parent for the dialog and the expired message; null is passed through to Swing, which then
     * uses its default owner.
     */
    JFrame frame;
    ResourceManager source;
    PreferenceStore settings;
    private final StoreListener settingsListener = new ActionUpdater(this);

    public LicenseAction(Application application) {
        this.application = application;
    }

    public final void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public final void setSource(ResourceManager source) {
        this.source = source;

        // The listener is removed from the previous store first, so the label follows only the
        // current store and a swapped-out store holds no reference back to this action.
        if (this.settings != null) {
            this.settings.removeListener(settingsListener);
        }
        this.settings = source.getStore();
        if (this.settings != null) {
            this.settings.addListener(settingsListener);
        }

        // Sets the label at once rather than waiting for a store change; a null store yields the
        // default label.
        updateLabel(settings);
    }

    /**
     * Invoked when an action occurs.
     */
    public final void actionPerformed(ActionEvent e) {
        Runnable registration = new RegistrationDialogTask(this);

        if (SwingUtilities.isEventDispatchThread()) {
            registration.run();
        } else {
            try {
                // Blocks the calling thread until the dialog closes, because the task shows a
                // modal dialog. Interruption and exceptions from the task are only printed, so the
                // caller continues either way.
                SwingUtilities.invokeAndWait(registration);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Show a message indicating that the license key has expired.
     */
    public final void showExpiredMessage(Component component) {
        Runnable message = new ExpiredMessageTask(this, component);

        if (SwingUtilities.isEventDispatchThread()) {
            message.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(message);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Always returns the attachment so callers can read its result. The application's attachment
     * is replaced only when the result is Valid, so a bad entry leaves any earlier license in
     * place.
     */
    public final ApplicationAttachment register(String username, String licenseKey) {
        final LicenseAttachment licenseAttachment = new LicenseAttachment(application, username, licenseKey);

        final RegistrationResult result = licenseAttachment.getResult();
        if (result == RegistrationResult.Valid) {
            application.setAttachment(licenseAttachment);
        }

        return licenseAttachment;
    }

    /**
     * Builds the action name from the store key action.register.label, defaulting to Register,
     * plus an ellipsis. For example, the default gives "Register...". The cast requires that the
     * stored value be a String.
     */
    final void updateLabel(PreferenceStore store) {
        String label = "Register";
        if (store != null) {
            label = (String) store.getValueOrDefault("action.register.label", label);
        }

        putValue(Action.NAME, label + "...");
    }

    /**
     * Re-checks the stored username and licensekey values through register. A still-valid stored
     * license is therefore installed again, and null values are passed through unchanged.
     */
    public final ApplicationAttachment registerFromSettings(PreferenceStore store) {
        final String username = (String) store.getValue("username");
        final String licenseKey = (String) store.getValue("licensekey");

        return register(username, licenseKey);
    }
}
