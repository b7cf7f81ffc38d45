/*
 * Recursively strips a Swing component tree of references by cleaning children depth first and
 * then clearing the container's listeners, JComponent properties and children. Root-pane
 * containers that are not frames instead have their direct children cleaned and removed from the
 * content pane. Disposable containers are disposed after their subtree is cleaned. Frames also
 * lose their window-level listeners and have their panes and menu bars cleaned.
 */
package com.daltevex.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXTaskPane;

public class ComponentCleaner {

    /**
     * Null and non-container components are ignored, so a leaf that is not a container is left
     * untouched.
     */
    public static void cleanComponent(Component baseComponent) {
        if (baseComponent == null) {
            return;
        }
        if (!(baseComponent instanceof Container)) {
            return;
        }
        // For root-pane containers other than frames, the direct children are removed from the
        // content pane, and listeners are not touched here.
        if (baseComponent instanceof RootPaneContainer && !(baseComponent instanceof Frame)) {
            final Container cont = (Container) baseComponent;
            final int numChildren = cont.getComponentCount();
            final Component[] childComponents = cont.getComponents();
            for (int i = 0; i < numChildren; i++) {
                // Each child is cleaned while still attached, then removed from the content pane,
                // whose layout manager is dropped once the loop ends.
                cleanComponent(childComponents[i]);
                ((RootPaneContainer) cont).getContentPane().remove(childComponents[i]);
            }
            ((RootPaneContainer) cont).getContentPane().setLayout(null);
        } else {
            // Frames, including JFrame, and all other containers come here.
            final Container cont = (Container) baseComponent;
            final int numChildren = cont.getComponentCount();
            final Component[] childComponents = cont.getComponents();
            // Children are cleaned first, so everything below applies bottom up.
            for (int i = 0; i < numChildren; i++) {
                final Component childComponent = childComponents[i];
                if (childComponent != null) {
                    cleanComponent(childComponent);
                }
            }
            // dispose runs only after every descendant has been cleaned.
            if (cont instanceof Disposable) {
                ((Disposable) cont).dispose();
            }
            // The border, action map, popup menu and transfer handler are set to null so the
            // component no longer references them.
            if (cont instanceof JComponent) {
                final JComponent component = (JComponent) cont;
                component.setBorder(null);
                component.setActionMap(null);
                try { // the method may be missing on older runtimes
                    component.setComponentPopupMenu(null);
                } catch (NoSuchMethodError e) {
                }
                component.setTransferHandler(null);
                component.setBorder(null);
            }
            // Listeners of each kind are read into an array and removed one by one.
            for (PropertyChangeListener l : cont.getPropertyChangeListeners()) {
                cont.removePropertyChangeListener(l);
            }
            for (ComponentListener l : cont.getComponentListeners()) {
                cont.removeComponentListener(l);
            }
            for (FocusListener l : cont.getFocusListeners()) {
                cont.removeFocusListener(l);
            }
            for (KeyListener l : cont.getKeyListeners()) {
                cont.removeKeyListener(l);
            }
            for (MouseListener l : cont.getMouseListeners()) {
                cont.removeMouseListener(l);
            }
            for (MouseMotionListener l : cont.getMouseMotionListeners()) {
                cont.removeMouseMotionListener(l);
            }
            // Collapsible and task panes keep their children, while every other container has all
            // of them removed.
            if (!(cont instanceof JXCollapsiblePane) && !(cont instanceof JXTaskPane)) {
                cont.removeAll();
            }
            // Window-level listeners are removed only for frames; other windows keep them.
            if (cont instanceof Frame) {
                final Frame frame = (Frame) cont;
                for (WindowListener l : frame.getWindowListeners()) {
                    frame.removeWindowListener(l);
                }
                for (WindowStateListener l : frame.getWindowStateListeners()) {
                    frame.removeWindowStateListener(l);
                }
                for (WindowFocusListener l : frame.getWindowFocusListeners()) {
                    frame.removeWindowFocusListener(l);
                }
                // The JFrame's root, content and layered panes and its menu bar are each cleaned
                // through the frame's accessors when they are non-null, then both the Swing and
                // AWT menu bars are cleared.
                if (cont instanceof JFrame) {
                    final JFrame jFrame = (JFrame) frame;
                    if (jFrame.getRootPane() != null) {
                        cleanComponent(jFrame.getRootPane());
                    }
                    if (jFrame.getContentPane() != null) {
                        cleanComponent(jFrame.getContentPane());
                    }
                    if (jFrame.getLayeredPane() != null) {
                        cleanComponent(jFrame.getLayeredPane());
                    }
                    if (jFrame.getJMenuBar() != null) {
                        cleanComponent(jFrame.getJMenuBar());
                    }
                    jFrame.setJMenuBar(null);
                    jFrame.setMenuBar(null);
                }
            }
        }
    }
}
