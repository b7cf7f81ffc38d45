/*
 * Drives a dock resize drag. A press covers the window with a transparent glass panel showing the
 * owner's cursor and records the offset between mouse and splitter. Each drag turns the mouse
 * position into a fraction of the center area and passes it as the selected dockable's preview
 * size. A release restores the original glass pane. Drags do nothing until a press has selected a
 * divider.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Handles mouse events on the resizer handle.
 */
final class ResizeHandler extends MouseAdapter implements MouseMotionListener {
	private DockManager owner;
	private Dockable divider;

	private JPanel ghostPanel;
	private Component target;
	private DropTarget window;
	private int offsetX, offsetY;

	/**
	 * Constructor
	 */
	public ResizeHandler(DockManager owner) {
		this.owner = owner;

		ghostPanel = new JPanel();
		ghostPanel.setOpaque(false);
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	public final void mousePressed(MouseEvent e) {
		divider = owner.getSelected();
		window = owner.getWindow();
        target = window.getGlassPane2();
        // The original glass pane is kept in target so mouseReleased can put it back, while the
        // ghost panel covers the whole window during the drag.
        window.setGlassPane2(ghostPanel);
        ghostPanel.setCursor(owner.getCursor());
        ghostPanel.setVisible(true);
        owner.setBusy(true);

        int position;
		Rectangle bounds;
        Point p1, p2;

        // positions: 2 = west, 3 = south, 4 = east
        position = owner.getPosition();
        bounds = owner.getHandle().getBounds();

        p1 = new Point(bounds.x, bounds.y);
        // For a west dock the splitter is the handle's right edge; east and south docks use the
        // handle's top-left corner.
        if (position == SwingConstants.LEFT)
            p1.x += bounds.width;

        SwingUtilities.convertPointToScreen(p1, owner.getHandle().getParent());

        p2 = new Point(e.getPoint());

        SwingUtilities.convertPointToScreen(p2, e.getComponent());

        // compute distance mouse/splitter pos
        offsetX = position == SwingConstants.BOTTOM ? 0 : p1.x - p2.x;
        // A south dock resizes vertically, so only the vertical offset is kept; side docks keep
        // only the horizontal one.
        offsetY = position == SwingConstants.BOTTOM ? p1.y - p2.y : 0;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
	 */
	public final void mouseReleased(MouseEvent e) {
        divider = null;
        ghostPanel.setVisible(false);
        owner.setBusy(false);

        if (window == null || target == null)
            return;

        window.setGlassPane2(target);
        target = null;
        window = null;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public final void mouseDragged(MouseEvent e) {
        if (divider == null)
            return;

		Rectangle content;
		Point pt1, pt2;
		int position;
		float real, total;

		content = owner.getLayout().computeBounds(owner);
		pt1 = new Point(content.x, content.y);
        SwingUtilities.convertPointToScreen(pt1, owner.getHandle().getRootPane().getLayeredPane());

        pt2 = new Point(e.getPoint());
        SwingUtilities.convertPointToScreen(pt2, e.getComponent());

        // work with mouse/content offset
        pt2 = new Point(pt2.x - pt1.x + offsetX, pt2.y - pt1.y + offsetY);

        position = owner.getPosition();
        // East and south docks measure from the far edge of the center area, so the distance is
        // mirrored against its width or height.
        if (position == SwingConstants.RIGHT)
            pt2.x = content.width - pt2.x;
        else if (position == SwingConstants.BOTTOM)
            pt2.y = content.height - pt2.y;

        // check upper bounds
        pt2.x = Math.max(pt2.x, 0);
        pt2.x = Math.min(pt2.x, content.width);
        pt2.y = Math.max(pt2.y, 0);
        pt2.y = Math.min(pt2.y, content.height);

        real = position == SwingConstants.BOTTOM ? pt2.y : pt2.x;
        total = position == SwingConstants.BOTTOM ? content.height : content.width;

        // check lower bounds
        total = Math.max(real / total, 60f / total);

        // The fraction is at least 60 pixels' worth: a 600-pixel-wide center dragged to 30 pixels
        // gives max(0.05, 0.1) = 0.1.
        divider.setPreviewSize(total);
        owner.scheduleUpdate();
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public final void mouseMoved(MouseEvent e) {
		return;
	}

}
