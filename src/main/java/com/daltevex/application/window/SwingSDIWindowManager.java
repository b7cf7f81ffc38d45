/*
 * Keeps one SwingWindow for the whole application, created lazily on the first createWindow call
 * and reused afterwards, when later calls only restore and raise it. windowCount counts
 * createWindow calls minus closeWindow calls, not frames, so two opens and one close report 1
 * while one frame exists. assign records the component last placed in the window so that
 * closeWindow can take it out of the content pane; closing keeps the frame itself.
 */
package com.daltevex.application.window;

import com.daltevex.application.document.View;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class SwingSDIWindowManager<V extends View<JComponent, ?>> extends AbstractWindowManager<JFrame, V, JComponent>
{

    private final SwingSDIDocumentBasedApplication application;

    /**
     * Never reset to null, so the next createWindow reuses the frame of a closed document.
     */
    private SwingWindow window;
    private int windowCount;
    private JComponent currentComponent;

    public SwingSDIWindowManager(SwingSDIDocumentBasedApplication application) {
        this.application = application;
        windowCount = 0;
        currentComponent = null;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public SwingWindow createWindow() {
        windowCount++;

        if (window == null) {
            window = new SwingWindow();
            configureWindow(window);

            window.getNativeWindow().setSize(1000, 720);
            window.getNativeWindow().setLocationRelativeTo(null);
            window.getNativeWindow().setVisible(true);
        } else {
            // Un-minimizes only where the platform supports the iconified state, before raising
            // and focusing the frame.
            if (Toolkit.getDefaultToolkit().isFrameStateSupported(JFrame.ICONIFIED) && isFrameMinimized(window)) {
                window.getNativeWindow().setState(JFrame.NORMAL);
            }
            window.getNativeWindow().toFront();
            window.getNativeWindow().requestFocus();
        }

        return window;
    }

    static boolean isFrameMinimized(CPWindow<JFrame, JComponent> frame) {
        // Tests the ICONIFIED bit alone, so a frame whose state is ICONIFIED combined with
        // MAXIMIZED_BOTH also counts as minimized; the MFI manager uses this check too.
        return (frame.getNativeWindow().getExtendedState() & JFrame.ICONIFIED) != 0;
    }


    /**
     * Configures the given window. This method is called from createWindow, but
     * can also be overridden in order to use a CPWindow implementation.
     */
    protected void configureWindow(final CPWindow<JFrame, JComponent> window) {
        // Swing then does nothing on the close button, so the listener below decides what closing
        // means.
        window.getNativeWindow().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        window.getNativeWindow().addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                closeWindow(window);
            }
        });
        application.configureWindow(window.getNativeWindow());
    }


    public CPWindow<JFrame, JComponent> getNewWindow() {
        // Each call goes through createWindow, so it also raises windowCount and brings the frame
        // to the front.
        return createWindow();
    }

    public void closeWindow(final CPWindow<JFrame, JComponent> window) {

        if (currentComponent != null) {
            window.getNativeWindow().getContentPane().remove(currentComponent);
        }
        windowCount--;
    }

    public void assign(JComponent component, CPWindow<JFrame, JComponent> window, boolean newView) {
        currentComponent = component;
    }

    /**
     * The one window of the single-document interface, or null before it is created.
     */
    public CPWindow<JFrame, JComponent> getActiveWindow() {
        return window;
    }
}
