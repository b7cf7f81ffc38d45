package de.javasoft.swing.plaf.basic;

import java.awt.Point;

/**
 * AutoScrollTask.java
 * 
 */
final class AutoScrollTask implements Runnable
{
	/**
	 * The AutoScrollThread holding this dispatcher
	 */
	private AutoScrollThread owner;

	/**
	 * Creates a new dispatcher
	 */
	AutoScrollTask(AutoScrollThread owner)
	{
		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void run()
	{
		// determine the current view position
		Point now = owner.owner.owner.ui.tabViewport.getViewPosition().getLocation();

		// check if the placement is vertical
		boolean vertical = owner.owner.owner.ui.isVerticalPlacement();
		// fetch orientation of the tab viewport -> needed for left-to-right
		// tab placement
		boolean ltr = owner.owner.owner.ui.tabViewport.getComponentOrientation().isLeftToRight();
		// This is true when the target lies at or before the current position on both axes, which
		// means scrolling back toward the start.
		boolean leftToRight = owner.owner.targetX <= now.x && owner.owner.targetY <= now.y;
		// For horizontal right-to-left tabs the direction flag is inverted.
		leftToRight = leftToRight ^ (!vertical && !ltr);

		// half of the difference to the target
		int diff = (owner.owner.targetY - now.y) / 2; // vertical
		if (!vertical)
		{
			diff = (owner.owner.targetX - now.x) / 2;
		}

		// if the difference is non-zero and the scroll state fits the direction
		if (diff != 0
				&& (leftToRight || owner.owner.owner.canScrollForward())
				&& (!leftToRight || owner.owner.owner.canScrollBackward()))
		{
			// we calculate the new position..
			// lower the speed the closer we get to the target
			if (diff == 1 || diff == -1)
			{
				diff = 0;
			}
			Point p = vertical ? new Point(owner.owner.targetX, owner.owner.targetY - diff) : new Point(
					owner.owner.targetX - diff, owner.owner.targetY);
			// .. and scroll/update elements
			owner.owner.owner.ui.tabViewport.setViewPosition(p);
			int old = owner.owner.owner.mousePoint == null ? -1 : owner.owner.owner.ui.tabViewport.tabIndexAt(
					owner.owner.owner.mousePoint.x, owner.owner.owner.mousePoint.y);
			// While a repeat is running, the hover property is left untouched.
			if (!owner.owner.owner.repeatHandler.isRunning())
			{
				owner.owner.owner.ui.tabPane.putClientProperty("Synthetica.MOUSE_OVER", old);
			}
			owner.owner.owner.ui.tabViewport.revalidate();
			owner.owner.owner.ui.tabViewport.repaint();
		}
		// otherwise
		else
		{
			// interrupt the thread
			owner.interrupt();
		}
	}
}
