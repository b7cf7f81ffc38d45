package com.daltevex.util.swing;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Small helpers for components that show popups over their window.
 */
public final class SwingHelper {

    /**
     * This class only holds static helpers, and the private constructor keeps it from being
     * instantiated.
     */
    private SwingHelper() {
    }

    /**
     * The layered pane of the window (or applet) that holds the component, or null while the
     * component is in none.
     */
    public static JLayeredPane getLayeredPane(Component component) {
        JRootPane rootPane = SwingUtilities.getRootPane(component);
        return rootPane == null ? null : rootPane.getLayeredPane();
    }

    /**
     * The point of the screen at (x, y) in the coordinates of the component.
     */
    public static Point convertFromScreen(Component component, int x, int y) {
        Point point = new Point(x, y);
        // convertPointFromScreen changes the point in place, so each call makes a new Point and
        // returns it.
        SwingUtilities.convertPointFromScreen(point, component);
        return point;
    }
}
