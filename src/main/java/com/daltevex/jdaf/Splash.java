/*
 * A lifecycle listener that puts up an undecorated splash dialog for the application's startup.
 * show blocks the thread that delivers applicationOpening for the given delay after the dialog
 * appears, so opening takes at least that long. In a headless environment no splash is shown.
 */
package com.daltevex.jdaf;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JPanel;

/**
 * Shows a splash dialog while the application is opening and disposes it
 * once the application has opened.
 */
public class Splash extends ApplicationLifecycleAdapter {
    private Dialog splash;
    private final JPanel image;
    /**
     * The delay in milliseconds, passed to Thread.sleep.
     */
    private final long splashScreenDelay;

    public Splash(JPanel image, long delay) {
        this.image = image;
        this.splashScreenDelay = delay;
    }

    void show() {
        if (image != null) {
            image.setSize(image.getPreferredSize());
        }
        // The owner is a new Frame that is never shown, so the splash needs no application window.
        splash = new Dialog(new Frame());
        if (image != null) {
            splash.add(image);
        }
        splash.setBackground(Color.BLACK);
        splash.setLayout(new BorderLayout());
        splash.setUndecorated(true);
        // The panel's preferred size, applied above, sets the dialog size; without a panel the
        // dialog is 500 by 400.
        if (image != null) {
            splash.setSize(image.getWidth(), image.getHeight());
        } else {
            splash.setSize(500, 400);
        }
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);

        try {
            // An interrupt ends the wait early without error.
            Thread.sleep(splashScreenDelay);
        } catch (InterruptedException ignored) {
        }
    }

    void hide() {
        if (splash != null) {
            splash.dispose();
        }
    }

    public void applicationOpening(ApplicationLifecycleEvent e) {
        try {
            show();
        } catch (HeadlessException ignored) {
        }
    }

    public void applicationOpened(ApplicationLifecycleEvent e) {
        try {
            hide();
            // Removing itself keeps later lifecycle events from reaching this splash.
            e.getApplication().removeLifecycleListener(this);
        } catch (HeadlessException ignored) {
        }

    }
}
