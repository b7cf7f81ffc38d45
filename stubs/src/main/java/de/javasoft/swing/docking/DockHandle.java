/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 * The panel on the dock layer that shows the selected dockable of a side beside its dockbar; the
 * dock layout sets its bounds, the slide animation its thickness, and a drag on it resizes it.
 */
package de.javasoft.swing.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JPanel;

final class DockHandle extends JPanel {

    private final DockManager manager;
    private boolean collapsed;
    /** Thickness while sliding, or -1 when the dockable's preview size decides. */
    private int thickness = -1;

    DockHandle(DockManager manager) {
        super(new BorderLayout());
        this.manager = manager;
        ResizeHandler resizer = new ResizeHandler(manager);
        addMouseListener(resizer);
        addMouseMotionListener(resizer);
    }

    void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        updateHandle();
    }

    boolean isOpen() {
        return !collapsed && manager.getSelected() != null;
    }

    Cursor getResizeCursor() {
        switch (manager.getPosition()) {
        case 2:
            return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
        case 4:
            return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
        case 3:
            return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
        default:
            return Cursor.getDefaultCursor();
        }
    }

    void setSlideState(int thickness) {
        this.thickness = thickness;
    }

    void setPosition(int thickness) {
        this.thickness = thickness;
    }

    int getThickness() {
        return thickness;
    }

    /** Shows the selected dockable's component, or nothing. */
    void layoutHandle() {
        Dockable selected = manager.getSelected();
        Component shown = selected == null ? null : selected.getComponent();
        if (getComponentCount() != 1 || getComponent(0) != shown) {
            removeAll();
            if (shown != null) {
                add(shown, BorderLayout.CENTER);
            }
        }
        manager.getLayout().updateBounds();
    }

    void updateHandle() {
        setVisible(isOpen());
        setCursor(getResizeCursor());
        revalidate();
        repaint();
    }
}
