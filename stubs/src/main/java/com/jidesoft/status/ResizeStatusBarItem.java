/*
 * Stand-in for the commercial JIDE resize grip of a status bar (com.jidesoft.status, not served):
 * dragging it resizes the window that holds it.
 */
package com.jidesoft.status;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ResizeStatusBarItem extends JPanel {
    private Point start;
    private Dimension startSize;

    public ResizeStatusBarItem() {
        setOpaque(false);
        setPreferredSize(new Dimension(14, 14));
        setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
        MouseAdapter drag = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                Window window = SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
                start = e.getLocationOnScreen();
                startSize = window != null ? window.getSize() : null;
            }

            public void mouseDragged(MouseEvent e) {
                Window window = SwingUtilities.getWindowAncestor(ResizeStatusBarItem.this);
                if (window != null && startSize != null) {
                    Point p = e.getLocationOnScreen();
                    window.setSize(Math.max(100, startSize.width + p.x - start.x), Math.max(50, startSize.height + p.y - start.y));
                    window.validate();
                }
            }
        };
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(getForeground());
        int w = getWidth();
        int h = getHeight();
        for (int i = 4; i <= 12; i += 4) {
            g.drawLine(w - i, h - 1, w - 1, h - i);
        }
    }
}
