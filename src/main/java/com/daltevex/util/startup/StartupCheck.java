package com.daltevex.util.startup;

import com.daltevex.application.ApplicationInfo;
import com.daltevex.licensing.ApplicationAttachment;
import com.daltevex.licensing.LicenseStatus;
import com.daltevex.util.config.ApplicationProperties;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * The check made when the main frame is up: an application without a valid registration offers
 * its registration action (when there is one) over the frame. The application then runs on as it
 * is, registered or not.
 */
public final class StartupCheck {

    private StartupCheck() {
    }

    public static void run(ApplicationInfo info, ApplicationProperties registration, JFrame frame) {
        ApplicationAttachment attachment = info.getAttachment();
        // Runs the action only when there is a registration action and no valid license; a missing
        // attachment counts as unregistered.
        if (registration != null && (attachment == null || attachment.getStatus() != LicenseStatus.Valid)) {
            // The frame is set first, so the action shows over it.
            registration.setFrame(frame);
            registration.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "register"));
        }
    }
}
