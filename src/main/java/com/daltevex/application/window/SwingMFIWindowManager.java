package com.daltevex.application.window;

import com.daltevex.application.document.View;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Multiple frames interface.
 * <p/>
 * If there already is a new window, this new window is used for the new document.
 */
public class SwingMFIWindowManager<V extends View<JComponent, ?>> extends AbstractWindowManager<JFrame, V, JComponent> {

    private boolean singleNewWindow = true;
    private final SwingSDIDocumentBasedApplication application;

    /** Holds all currently open windows. */
    private final List<SwingWindow> windows;

    /** The view of a new document should open in this window. */
    private CPWindow<JFrame, JComponent> newWindow;


    public SwingMFIWindowManager(SwingSDIDocumentBasedApplication application) {
        this.application = application;
        windows = new ArrayList<>();
        newWindow = null;
    }

    public int getWindowCount() {
        return windows.size();
    }

    public CPWindow<JFrame, JComponent> createWindow() {
        // Reuses the window of the last new document instead of opening another, restoring it
        // first if minimized so toFront has a visible effect.
        if (singleNewWindow && newWindow != null) {
            final CPWindow<JFrame, JComponent> window = newWindow;
            if (Toolkit.getDefaultToolkit().isFrameStateSupported(JFrame.ICONIFIED) && SwingSDIWindowManager.isFrameMinimized(window)) {
                window.getNativeWindow().setState(JFrame.NORMAL);
            }
            window.getNativeWindow().toFront();
            window.getNativeWindow().requestFocus();
            return window;
        }

        final SwingWindow window = new SwingWindow();
        configureWindow(window);

        // Centering before enabling platform placement gives a centered fallback for platforms
        // that do not pick a location themselves.
        window.getNativeWindow().setSize(1000, 720);
        window.getNativeWindow().setLocationRelativeTo(null);
        window.getNativeWindow().setLocationByPlatform(true);
        window.getNativeWindow().setVisible(true);

        // Only freshly created windows are tracked; the reused new window is already in the list.
        windows.add(window);

        return window;
    }


    /**
     * Configures the given window. This method is called from createWindow, but
     * can also be overridden in order to use a CPWindow implementation.
     */
    protected void configureWindow(final SwingWindow window) {
        // Closing is routed through the application so it can refuse or finish closing; the frame
        // never hides itself.
        window.getNativeWindow().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.getNativeWindow().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                application.closeWindow(window);
            }
        });
        application.configureWindow(window.getNativeWindow());
    }

    public CPWindow<JFrame, JComponent> getNewWindow() {
        return newWindow;
    }

    public void closeWindow(final CPWindow<JFrame, JComponent> window) {
        // Removing the content before dispose detaches the view so it is not cleaned together with
        // the frame.
        window.getNativeWindow().getContentPane().removeAll();
        // Clears the reuse slot so createWindow never returns a disposed frame.
        if (newWindow == window) {
            newWindow = null;
        }
        windows.remove(window);

        window.dispose();
    }

    public void assign(JComponent component, CPWindow<JFrame, JComponent> window, boolean newView) {
        // A new view marks this window as reusable; assigning an existing view to it ends the
        // reuse.
        if (newView) {
            newWindow = window;
        } else {
            if (newWindow == window) {
                newWindow = null;
            }
        }
    }

    /**
     * The window whose frame has the focus, or null if none of them has.
     */
    public CPWindow<JFrame, JComponent> getActiveWindow() {
        for (SwingWindow window : windows) {
            if (window.getNativeWindow().isActive()) {
                return window;
            }
        }
        return null;
    }
}
