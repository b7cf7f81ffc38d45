package com.daltevex.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Placing components in layered panes and converting screen locations.
 */
public class SwingHelper {

    private SwingHelper() {
    }

    /**
     * @return the layered pane of the outermost root pane above the component, or null
     */
    public static JLayeredPane getTopLayeredPane(Component component) {
        JRootPane top = null;
        // Keeps overwriting top while walking up, so with nested root panes, such as an internal
        // frame in a frame, the outermost wins.
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof JRootPane) {
                top = (JRootPane) c;
            }
        }
        return top != null ? top.getLayeredPane() : null;
    }

    /**
     * @return the screen location (x, y) in the coordinates of parent
     */
    public static Point convertScreenLocationToParent(Container parent, int x, int y) {
        Point point = new Point(x, y);
        // convertPointFromScreen changes point in place.
        SwingUtilities.convertPointFromScreen(point, parent);
        return point;
    }

    /**
     * @return true when the event asks to add to a selection rather than replace it (Shift, or the menu shortcut key)
     */
    public static boolean isMultipleSelectionKey(InputEvent e) {
        // The menu shortcut mask is Ctrl on most platforms and Command on macOS.
        int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        return e.isShiftDown() || (e.getModifiersEx() & shortcut) != 0;
    }

    /**
     * Sizes the component to its preferred size and centers it in parent.
     */
    public static void center(Container parent, Component component) {
        Dimension size = component.getPreferredSize();
        // Integer division rounds down: parent width 101 and component width 50 give x = 25. A
        // component larger than parent gets negative offsets.
        component.setBounds((parent.getWidth() - size.width) / 2, (parent.getHeight() - size.height) / 2, size.width, size.height);
    }

    /**
     * Sizes the component to its preferred size and places it centered at the bottom of parent.
     */
    public static void centerBottom(Container parent, Component component) {
        Dimension size = component.getPreferredSize();
        component.setBounds((parent.getWidth() - size.width) / 2, parent.getHeight() - size.height, size.width, size.height);
    }
}
