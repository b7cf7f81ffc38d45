/*
 * Once the dialog has closed, stops its preview thread and detaches the listeners handed in, plus
 * the dialog's look-and-feel listener, so none of them outlives the dialog.
 */
package de.javasoft.swing.plaf.tabOverview;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

final class CleanupListener extends WindowAdapter {

    private TabOverviewDialog dialog;

    private final Window window;
    private final WindowListener windowListener;
    private final PropertyChangeListener propertyListener;

    CleanupListener(TabOverviewDialog dialog, Window window, WindowListener windowListener, PropertyChangeListener propertyListener) {
        this.dialog = dialog;
        this.window = window;
        this.windowListener = windowListener;
        this.propertyListener = propertyListener;
    }

    /**
     * Runs only after the dialog has been disposed. The interrupt ends the thread's refresh loop,
     * and each removal drops a reference that the window, the focus manager or the UIManager would
     * otherwise keep to the dialog.
     */
    public final void windowClosed(WindowEvent e) {
        if (dialog.previewThread != null) dialog.previewThread.interrupt();
        window.removeWindowListener(windowListener);

        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(propertyListener);
        UIManager.removePropertyChangeListener(dialog.lookAndFeelListener);
    }

}
