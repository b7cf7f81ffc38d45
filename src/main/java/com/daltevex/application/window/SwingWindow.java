/*
 * Wraps a JFrame whose content pane holds one BorderLayout panel: content goes in its center, the
 * status bar's component in its south, and the menu bar on the frame itself. Each setter does
 * nothing for the same reference; otherwise it cleans up the old part with ComponentCleaner before
 * storing the new one, and null just detaches. dispose detaches all three parts, disposes the
 * status bar, then disposes the frame.
 */
package com.daltevex.application.window;

import com.daltevex.application.status.CPStatusBar;
import com.daltevex.util.swing.ComponentCleaner;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Swing frame holding a menu bar, a content component and a status bar.
 */
public class SwingWindow implements CPWindow<JFrame, JComponent> {

    /** Actual frame. */
    private final JFrame window;

    /** Panel placed in the frame content pane. */
    private JPanel nativeComponent;
    private JComponent menuBar;
    private JComponent content;
    private CPStatusBar<JComponent> statusBar;


    public SwingWindow() {
        window = new JFrame();
        nativeComponent = new JPanel();
        nativeComponent.setLayout(new BorderLayout());
        // Clearing first makes the BorderLayout panel the only child of the content pane.
        window.getContentPane().removeAll();
        window.getContentPane().add(nativeComponent);
        window.getContentPane().validate();
    }


    public void setMenuBar(JComponent menuBar) {
        if (this.menuBar == menuBar) {
            return;
        }

        if (this.menuBar != null) {
            ComponentCleaner.cleanComponent(this.menuBar);
        }
        this.menuBar = menuBar;
        if (this.menuBar != null) {
            // Any non-null menu bar must be a JMenuBar, or this cast throws ClassCastException.
            window.setJMenuBar((JMenuBar) menuBar);
            window.validate();
        }
    }

    public void setContent(JComponent content) {
        if (this.content == content) {
            return;
        }

        if (this.content != null) {
            nativeComponent.remove(this.content);
            ComponentCleaner.cleanComponent(this.content);
        }
        this.content = content;
        if (this.content != null) {
            nativeComponent.add(this.content, BorderLayout.CENTER);
        }
        // Also revalidates after a plain removal, so the center area is laid out again when
        // content becomes null.
        nativeComponent.validate();
    }

    public void setStatusBar(CPStatusBar<JComponent> statusBar) {
        if (this.statusBar == statusBar) {
            return;
        }

        if (this.statusBar != null) {
            if (this.statusBar.getNativeComponent() != null) {
                nativeComponent.remove((Component) this.statusBar.getNativeComponent());
                ComponentCleaner.cleanComponent((Component) this.statusBar.getNativeComponent());
            }

            // A replaced status bar is disposed here, after its component is removed from the
            // panel.
            this.statusBar.dispose();
        }
        this.statusBar = statusBar;
        if (this.statusBar != null) {
            if (this.statusBar.getNativeComponent() != null) {
                nativeComponent.add((Component) this.statusBar.getNativeComponent(), BorderLayout.SOUTH);
            }
        }
        nativeComponent.validate();
    }

    public void dispose() {
        ComponentCleaner.cleanComponent(window);

        // setStatusBar(null) below clears the field, so this local copy keeps the status bar for
        // the dispose call that follows.
        final CPStatusBar statusBar = this.statusBar;
        setMenuBar(null);
        setStatusBar(null);
        setContent(null);
        if (statusBar != null) {
            statusBar.dispose();
        }

        window.dispose();
    }

    public void setStyleClass(String... styleClasses) {
    }

    public void addStyleClass(String... styleClasses) {
    }

    public void removeStyleClass(String... styleClasses) {
    }

    public JFrame getNativeWindow() {
        return window;
    }

    /**
     * Returns the inner panel, not the frame; getNativeWindow gives the frame.
     */
    @Override
    public JComponent getNativeComponent() {
        return nativeComponent;
    }
}
