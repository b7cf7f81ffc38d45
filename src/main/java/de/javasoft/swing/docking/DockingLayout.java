/*
 * Runs one full layout pass in layoutComponents. It reads the bars' thicknesses as insets, makes
 * sure the content component carries a ToggleBorder, and pushes the insets into those borders. It
 * revalidates if anything changed, then places the three bars and finally the handle. The three
 * side fields remember which component each side wrapped last, so a replaced component gets its
 * original border back. findSideComponent returns the window's content pane whatever the side, so
 * the sides normally share one component.
 */
package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Arranges the left, right and bottom dockbars of a <code>DockManager</code>
 * around the content area and positions the handle of the selected item.
 */
class DockingLayout
{
        private DockManager dockbar;
	private JComponent leftComponent;
	private JComponent rightComponent;
	private JComponent bottomComponent;
        public DockingLayout(DockManager dockbar)
	{
		super();
                this.dockbar = dockbar;
	}
	public void layoutComponents()
	{
		// The insets hold the thickness of each visible bar, with top always 0. For example, a
		// 24-wide left bar, a 20-high bottom bar and a hidden right bar give (0, 24, 20, 0).
		Insets dockbarInsets = new Insets(0,
				this.getSideSize(this.dockbar.getLeftDock()),
				this.getSideSize(this.dockbar.getBottomDock()),
				this.getSideSize(this.dockbar.getRightDock()));
		boolean needsValidation = false;
		// updateSide is called before the || so that every side is updated, even after an earlier
		// side reported a change.
		if (this.updateSide(SwingConstants.LEFT)
				|| needsValidation)
			needsValidation = true;
		if (this.updateSide(SwingConstants.RIGHT)
				|| needsValidation)
			needsValidation = true;
		if (this.updateSide(SwingConstants.BOTTOM)
				|| needsValidation)
			needsValidation = true;
		// Enabling runs only after all three sides hold their current component and border, so
		// each stored border has its side switched on.
		this.activateSide(SwingConstants.LEFT);
		this.activateSide(SwingConstants.RIGHT);
		this.activateSide(SwingConstants.BOTTOM);
		// collect borders of the 3 left/right/bottom sides...
		HashSet dockingBorders = new HashSet(3);
		HashSet rootComponents = new HashSet(3);
		addIfNotNull(dockingBorders, this
				.getSideBorder(SwingConstants.LEFT));
		addIfNotNull(dockingBorders, this
				.getSideBorder(SwingConstants.RIGHT));
		addIfNotNull(dockingBorders, this
				.getSideBorder(SwingConstants.BOTTOM));
		addIfNotNull(rootComponents, this
				.getSideComponent(SwingConstants.LEFT));
		addIfNotNull(rootComponents, this
				.getSideComponent(SwingConstants.RIGHT));
		addIfNotNull(rootComponents, this
				.getSideComponent(SwingConstants.BOTTOM));
		for (Iterator it = dockingBorders.iterator(); it.hasNext();)
		{
			ToggleBorder dockingBorder = (ToggleBorder) it.next();
			boolean validateRootContainer = dockingBorder
					.updateInsets(dockbarInsets);
			// A true result from any border, or any side change above, makes every root component
			// revalidate.
			needsValidation = needsValidation || validateRootContainer;
		}
		if (needsValidation)
			for (Iterator it = rootComponents.iterator(); it.hasNext();)
			{
				JComponent component = (JComponent) it.next();
				component.revalidate();
			}
		// The bars are placed inside the content bounds, in layered-pane coordinates. The side
		// bars run from the top down to the bottom bar, and the bottom bar spans the full width.
		// With bounds (0,0,800,600), a left width of 24 and a bottom height of 20, the left bar
		// gets (0,0,24,580) and the bottom bar (0,580,800,20).
		Rectangle dockbarBounds = this.computeContentBounds(this.dockbar);
		int right = dockbarBounds.x + dockbarBounds.width;
		int bottom = dockbarBounds.y + dockbarBounds.height;
		Dockbar leftBar = this.dockbar.getLeftDock();
		Dockbar rightBar = this.dockbar.getRightDock();
		Dockbar bottomBar = this.dockbar.getBottomDock();
		Dimension leftBarSize = leftBar.getPreferredSize();
		Dimension rightBarSize = rightBar.getPreferredSize();
		Dimension bottomBarSize = bottomBar.getPreferredSize();
		leftBar.setBounds(dockbarBounds.x, dockbarBounds.y, leftBarSize.width,
				dockbarBounds.height - bottomBarSize.height);
		rightBar.setBounds(right - rightBarSize.width, dockbarBounds.y,
				rightBarSize.width, dockbarBounds.height - bottomBarSize.height);
		bottomBar.setBounds(dockbarBounds.x, bottom - bottomBarSize.height,
				dockbarBounds.width, bottomBarSize.height);
		// and finally position the handle of the selected item...
		this.updateBounds();
	}
	/**
	 * The thickness is the selected item's preview size as a fraction of the area between the
	 * bars: width for left and right, height otherwise, truncated. For example, 0.3 of a 752-wide
	 * area gives 225.
	 */
	public final int getPreferredThickness()
	{
		Dockable item = this.dockbar.getSelected();
		if (item == null)
			return 0;
		Rectangle rootBounds = this.computeBounds(this.dockbar);
		float thicknessValue = item.getPreviewSize();
		int placement = this.dockbar.getPosition();
		return (placement == SwingConstants.LEFT || placement == SwingConstants.RIGHT) ? (int) (rootBounds.width * thicknessValue)
				: (int) (rootBounds.height * thicknessValue);
	}
	/**
	 * The handle takes the area from computeBounds and is cut to its thickness along the dock
	 * position, pinned to the right or bottom edge for those positions. With area (24,0,752,580),
	 * thickness 225 and RIGHT, it becomes (551,0,225,580). With no selection, the handle gets
	 * empty bounds.
	 */
	protected final void updateBounds()
	{
		DockHandle handle = this.dockbar.getHandle();
		Dockable item = this.dockbar.getSelected();
		if (item == null)
		{
			handle.setBounds(0, 0, 0, 0);
			return;
		}
		int placement = this.dockbar.getPosition();
		int preferredThickness = handle.getThickness();
		// A value of -1 from the handle means it has no thickness of its own, so the preview-size
		// value is used.
		if (preferredThickness == -1)
			preferredThickness = this.getPreferredThickness();
		Rectangle rootBounds = this.computeBounds(this.dockbar);
		if (placement == SwingConstants.LEFT || placement == SwingConstants.RIGHT)
		{
			if (placement == SwingConstants.RIGHT)
				rootBounds.x = rootBounds.x + rootBounds.width - preferredThickness;
			rootBounds.width = preferredThickness;
		}
		else
		{
			if (placement == SwingConstants.BOTTOM)
				rootBounds.y = rootBounds.y + rootBounds.height - preferredThickness;
			rootBounds.height = preferredThickness;
		}
		handle.setBounds(rootBounds);
	}
        private static void addIfNotNull(Set componentSet, Object c)
	{
		if (c != null)
			componentSet.add(c);
	}
	/**
	 * Brings one side in line with the current content component. It returns true when a border
	 * was installed or the stored component changed, which tells layoutComponents to revalidate.
	 */
	private boolean updateSide(int side)
	{
		JComponent oldValue = this.getSideComponent(side);
		JComponent newValue = findSideComponent(this.dockbar);
		boolean validateRootContainer = false;
		// The component this side wrapped before gets its original border back, and this side is
		// switched off on the wrapper.
		if (DockingUtil.differs(oldValue, newValue))
		{
			validateRootContainer = true;
			Border oldBorder = oldValue == null ? null : oldValue.getBorder();
			ToggleBorder dockingBorder = (oldBorder instanceof ToggleBorder) ? (ToggleBorder) oldBorder
					: null;
			if (dockingBorder != null)
			{
				// detach the wrapping border from the obsolete component
				// and restore its original border...
				oldValue.setBorder(dockingBorder.getOriginalBorder());
				dockingBorder.setSideEnabled(side, false);
			}
		}
		// With no content component the side is cleared, and the result still reports whether
		// anything changed.
		if (newValue == null)
		{
			if (this.setSideComponent(side, newValue)
					|| validateRootContainer)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		Border restoreBorder = newValue.getBorder();
		// A component without a ToggleBorder is wrapped. Its current border is passed to the
		// wrapper, which updateSide later reads back with getOriginalBorder.
		if (!(restoreBorder instanceof ToggleBorder))
		{
			validateRootContainer = true;
			ToggleBorder dockingBorder = ToggleBorder.create(
					restoreBorder, true,
					new Insets(-1, -1, -1, -1));
			newValue.setBorder(dockingBorder);
		}
		ToggleBorder dockingBorder = (ToggleBorder) newValue.getBorder();
		// The dragging, rollover and armed states are reset on every pass, whether the border is
		// new or reused.
		dockingBorder.setDragging(false);
		dockingBorder.setRollover(false);
		dockingBorder.setArmed(false);
		if (this.setSideComponent(side, newValue) || validateRootContainer)
		{
			return true;
		}
		return false;
	}
	private void activateSide(int side)
	{
		ToggleBorder dockingBorder = this.getSideBorder(side);
		if (dockingBorder != null)
			dockingBorder.setSideEnabled(side, true);
	}
	/**
	 * Returns the side's border only when it is a ToggleBorder; otherwise it returns null.
	 */
	private ToggleBorder getSideBorder(int side)
	{
		JComponent sideComponent = this.getSideComponent(side);
		Border dockingBorder = (sideComponent == null ? null
				: sideComponent.getBorder());
		return (dockingBorder instanceof ToggleBorder ? (ToggleBorder) dockingBorder
				: null);
	}
	/**
	 * A hidden bar contributes 0. The left and right bars count their preferred width, and the
	 * bottom bar its preferred height.
	 */
	private int getSideSize(Dockbar sideBar)
	{
		boolean visible = sideBar.isVisible();
		if (!visible)
			return 0;
		Dimension preferredSize = sideBar.getPreferredSize();
		return (sideBar == this.dockbar.getLeftDock() || 
                    sideBar == this.dockbar.getRightDock()) ? preferredSize.width
				: preferredSize.height;
	}
	private JComponent getSideComponent(int side)
	{
		JComponent result;
		switch (side)
		{
		case SwingConstants.LEFT:
			result = this.leftComponent;
			break;
		case SwingConstants.BOTTOM:
			result = this.bottomComponent;
			break;
		case SwingConstants.RIGHT:
			result = this.rightComponent;
			break;
		default:
			result = null;
		}
		return result;
	}
	private boolean setSideComponent(int side, JComponent value)
	{
		// Reports whether the side held a different component; it is computed before the
		// assignment.
		boolean result = this.getSideComponent(side) != value;
		// TOP, or any other side, stores nothing, yet the result is still true whenever value is
		// non-null.
		switch (side)
		{
		case SwingConstants.LEFT:
			this.leftComponent = value;
			break;
		case SwingConstants.BOTTOM:
			this.bottomComponent = value;
			break;
		case SwingConstants.RIGHT:
			this.rightComponent = value;
			break;
		}
		return result;
	}
	/**
	 * Spans from the left component's x to the right one's right edge, and from the top one's y to
	 * the bottom one's lower edge. All four come from findSideComponent, so this is the content
	 * pane's own rectangle. Without a window, the result is an empty rectangle at (0,0).
	 */
	private Rectangle computeContentBounds(DockManager dockbar)
	{
		// bounds of the content container, converted into the layered pane
		Rectangle bounds = new Rectangle();
		DropTarget containerManager = (dockbar == null ? null : dockbar.getWindow());
		if (containerManager == null)
			return bounds;
		JLayeredPane layeredPane = containerManager.getLayeredPane2();
		Component left = findSideComponent(dockbar);
		Component right = findSideComponent(dockbar);
		Component bottom = findSideComponent(dockbar);
		Component top = findSideComponent(dockbar);
		Rectangle lb = SwingUtilities.convertRectangle(left.getParent(), left.getBounds(), layeredPane);
		Rectangle rb = SwingUtilities.convertRectangle(right.getParent(), right.getBounds(), layeredPane);
		Rectangle bb = SwingUtilities.convertRectangle(bottom.getParent(), bottom.getBounds(), layeredPane);
		Rectangle tb = SwingUtilities.convertRectangle(top.getParent(), top.getBounds(), layeredPane);
		int maxX = rb.x + rb.width;
		int maxY = bb.y + bb.height;
		bounds.x = lb.x;
		bounds.y = tb.y;
		bounds.width = maxX - bounds.x;
		bounds.height = maxY - bounds.y;
		return bounds;
	}
	/**
	 * Gives the area between the left and right bars, using the bounds that layoutComponents just
	 * set. For example, a left bar at (0,0,24,580), a bottom width of 800 and a right width of 24
	 * yield (24,0,752,580).
	 */
	public Rectangle computeBounds(DockManager dockbar)
	{
		if (dockbar == null)
			return new Rectangle(0, 0, 0, 0);
		Rectangle eb = dockbar.getLeftDock().getBounds();
		Rectangle sb = dockbar.getBottomDock().getBounds();
		Rectangle wb = dockbar.getRightDock().getBounds();
		return new Rectangle(eb.x + eb.width, eb.y, sb.width
				- eb.width - wb.width, eb.height);
	}
	/**
	 * Returns the window's content pane when it is a JComponent, otherwise null; the side plays no
	 * part.
	 */
	private static JComponent findSideComponent(DockManager dockbar)
	{
		DropTarget containerManager = (dockbar == null ? null : dockbar.getWindow());
		Container rootContainer = (containerManager == null ? null : containerManager
				.getContentPane2());
		return (rootContainer instanceof JComponent ? (JComponent) rootContainer : null);
	}
}
