/*
 * Toggles a JFrame in and out of exclusive full-screen mode on its GraphicsDevice. The command is
 * enabled only when that device supports full screen. Setting the toggle to true enters full
 * screen, and setting it to false leaves it. While in full screen, a window listener turns the
 * toggle off when the window is iconified.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.AbstractToggleUICommand;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.common.properties.SimpleProperty;

import java.awt.GraphicsDevice;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class FullScreenCommand extends AbstractToggleUICommand {

    /**
     * Non-null only while the window is in full screen.
     */
    FullScreenWindowAdapter fullScreenWindowListener = null;

    public FullScreenCommand(final JFrame window) {
        // The title is fixed at "Full Screen", and the command has no keystroke.
        super(new SimpleProperty("Full Screen"), null);

        enabledProperty().setValue(window.getGraphicsConfiguration().getDevice().isFullScreenSupported());
        // Set before the listener is added, so the initial value does not trigger a mode switch.
        toggleProperty().setValue(Boolean.FALSE);
        toggleProperty().addPropertyListener(new PropertyListener<Boolean>() {
            public void propertyChanged(PropertyEvent<Boolean> event) {

                GraphicsDevice gd = window.getGraphicsConfiguration().getDevice();
                if (toggleProperty().getValue()) {
                    // Restores the window's state first, since an iconified frame would be made
                    // full screen while still minimized.
                    window.setState(JFrame.NORMAL);
                    gd.setFullScreenWindow(window);
                    fullScreenWindowListener = new FullScreenWindowAdapter();
                    window.addWindowListener(fullScreenWindowListener);
                } else {
                    window.setState(JFrame.NORMAL);
                    gd.setFullScreenWindow(null);
                    // When no adapter was added, this passes null, which AWT ignores.
                    window.removeWindowListener(fullScreenWindowListener);
                    fullScreenWindowListener = null;
                }
            }
        });
    }

    public class FullScreenWindowAdapter extends WindowAdapter {

        @Override
        public void windowIconified(WindowEvent we) {
            // Setting the toggle to false runs the listener's else branch, which restores windowed
            // mode and removes this adapter.
            toggleProperty().setValue(Boolean.FALSE);
        }
    }
}
