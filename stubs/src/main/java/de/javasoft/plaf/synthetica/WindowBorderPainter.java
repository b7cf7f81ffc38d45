/*
 * Stand-in for the window border decoration of the commercial Synthetica look and feel (de.javasoft,
 * not served on Maven Central). Written from its callers (SyntheticaRootPaneUI, the background panel
 * and pointer action of this package): it paints the window background in the active or inactive
 * colour of the style and lets the user resize a decorated window by dragging its border.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.security.AccessController;
import java.security.PrivilegedActionException;

import javax.swing.JRootPane;
import javax.swing.event.MouseInputAdapter;

public class WindowBorderPainter extends MouseInputAdapter {

    final SyntheticaRootPaneUI ui;
    private boolean active = true;
    private final WindowBackgroundPanel backgroundPanel;
    private int resizeCursor = Cursor.DEFAULT_CURSOR;
    private Point dragStart;
    private Rectangle startBounds;

    WindowBorderPainter(SyntheticaRootPaneUI ui) {
        this.ui = ui;
        this.backgroundPanel = new WindowBackgroundPanel(this);
        ui.rootPane.addMouseListener(this);
        ui.rootPane.addMouseMotionListener(this);
    }

    /** The panel that paints the window background under the root pane's children. */
    WindowBackgroundPanel getBackgroundPanel() {
        return backgroundPanel;
    }

    static void deactivate(WindowBorderPainter painter) {
        painter.active = false;
        painter.ui.rootPane.repaint();
    }

    static void paintBackground(WindowBorderPainter painter, JRootPane rootPane, Graphics g, int x, int y, int w, int h) {
        String key = painter.active || ui(painter).window == null || ui(painter).window.isActive()
                ? "Synthetica.rootPane.background" : "Synthetica.rootPane.background.inactive";
        Color c = StyleLookup.getColor(key, rootPane, rootPane.getBackground());
        g.setColor(c);
        g.fillRect(x, y, w, h);
    }

    private static SyntheticaRootPaneUI ui(WindowBorderPainter painter) {
        return painter.ui;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        active = true;
        Insets in = ui.getWindowInsets();
        JRootPane rp = ui.rootPane;
        boolean west = e.getX() < in.left, east = e.getX() >= rp.getWidth() - in.right;
        boolean north = e.getY() < in.top, south = e.getY() >= rp.getHeight() - in.bottom;
        resizeCursor = north && west ? Cursor.NW_RESIZE_CURSOR : north && east ? Cursor.NE_RESIZE_CURSOR
                : south && west ? Cursor.SW_RESIZE_CURSOR : south && east ? Cursor.SE_RESIZE_CURSOR
                : north ? Cursor.N_RESIZE_CURSOR : south ? Cursor.S_RESIZE_CURSOR
                : west ? Cursor.W_RESIZE_CURSOR : east ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR;
        rp.setCursor(Cursor.getPredefinedCursor(resizeCursor));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (ui.window != null && resizeCursor != Cursor.DEFAULT_CURSOR) {
            dragStart = pointerLocation();
            startBounds = ui.window.getBounds();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        dragStart = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (dragStart == null) {
            return;
        }
        Point p = pointerLocation();
        int dx = p.x - dragStart.x, dy = p.y - dragStart.y;
        Rectangle r = new Rectangle(startBounds);
        switch (resizeCursor) {
            case Cursor.E_RESIZE_CURSOR: r.width += dx; break;
            case Cursor.S_RESIZE_CURSOR: r.height += dy; break;
            case Cursor.SE_RESIZE_CURSOR: r.width += dx; r.height += dy; break;
            case Cursor.W_RESIZE_CURSOR: r.x += dx; r.width -= dx; break;
            case Cursor.N_RESIZE_CURSOR: r.y += dy; r.height -= dy; break;
            case Cursor.NW_RESIZE_CURSOR: r.x += dx; r.width -= dx; r.y += dy; r.height -= dy; break;
            case Cursor.NE_RESIZE_CURSOR: r.width += dx; r.y += dy; r.height -= dy; break;
            case Cursor.SW_RESIZE_CURSOR: r.x += dx; r.width -= dx; r.height += dy; break;
            default: return;
        }
        if (r.width > 32 && r.height > 32) {
            ui.window.setBounds(r);
        }
    }

    @SuppressWarnings({"removal", "unchecked"})
    private Point pointerLocation() {
        try {
            return (Point) AccessController.doPrivileged(new PointerLocationAction(this));
        } catch (PrivilegedActionException e) {
            throw new IllegalStateException(e.getException());
        }
    }
}
