package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.ak;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This component is used to paint the dragged tab image and the insertion arrow during tab dragging
 *
 */
final class TabDragOverlay extends JPanel
{

	private int offsetX, offsetY;
	private Rectangle tabBounds;
	private BufferedImage dragImage;
	private Icon arrowIcon;

	private TabScrollController owner;
	
	/**
	 * Creates a new instance
	 */
	public TabDragOverlay(TabScrollController controller)
	{
		super();
		owner = controller;

		setOpaque(false);
		
		//create drag image
		tabBounds = SwingUtilities.convertRectangle(owner.ui.tabPane, owner.ui.rects[owner.tabIndex], owner.getRootPane());
		// The image has the tab's own size, so an empty tab rectangle would give a zero width or
		// height and the image constructor would reject it.
		dragImage = new BufferedImage(tabBounds.width, tabBounds.height, BufferedImage.TYPE_INT_ARGB);
		TabComponent c = owner.ui.tabList.getTab(owner.tabIndex);
		Graphics2D g = dragImage.createGraphics();
		// Printing through a 0.75 alpha composite makes the dragged copy partly see-through over
		// the tabs below it.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));
		c.print(g);
		g.dispose();
		
		//try to get user defined arrow icon
		int tabPlacement = owner.ui.tabPane.getTabPlacement();
		// Any placement other than TOP, BOTTOM or LEFT is treated as RIGHT.
		String dir = tabPlacement == SwingConstants.TOP ? "up" : tabPlacement == SwingConstants.BOTTOM ? "down" :
			tabPlacement == SwingConstants.LEFT ? "left" : "right";
		arrowIcon = ak.a("JYTabbedPane.dragArrowIcon." + dir, (Component) owner.ui.tabPane);
		
		// When no icon is configured for this placement, the built-in circle-and-arrow icon is
		// used.
		if (arrowIcon == null) //no icon defined by user, use default implementation
		{
			arrowIcon = new DragArrowIcon(owner);
		}
	}
	
	/**
	 * Sets the offset of the overlay image on the RootPane
	 */
	public final void setOffset(Point pnt)
	{
		offsetX = pnt.x;
		offsetY = pnt.y;
		setVisible(true);
		// The overlay must cover the whole root pane because the drag image and arrow are placed
		// in root pane coordinates. It is resized only when the sizes differ, to avoid needless
		// relayouts.
		if (!getSize().equals(getRootPane().getSize()))
		{
			setSize(getRootPane().getSize());
		}
		repaint();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(new Color(0x20FF0000, true));
		// The view position is subtracted so the image follows the scrolled tab strip. For
		// example, tab x 100, view x 40 and offset 15 paint the image at x 75.
		g.drawImage(dragImage, tabBounds.x - owner.viewPosition.x + offsetX, tabBounds.y - owner.viewPosition.y + offsetY, null);
		Rectangle r = getArrowBounds(offsetX, offsetY);
		if (r != null)
		{
			arrowIcon.paintIcon(null, g, r.x, r.y);
		}
	}
	
	/**
	 * Returns the bounds of the insertion arrow for the tab at the given position,
	 * based on the given position and the drag direction
	 */
	private Rectangle getArrowBounds(int x, int y)
	{
			//get the index of the tab at the position
			int i = owner.tabAt(x, y);
			// The arrow is drawn only while the pointer is over some tab.
			if (i < 0) //position not over a tab, no arrow to draw
			{
				return null;
			}
			//convert the bounds of the tab to the coordinate system of this overlay
			Rectangle r = SwingUtilities.convertRectangle(owner.ui.tabPane, owner.ui.rects[i], this);
			boolean ltr = owner.ui.tabPane.getComponentOrientation().isLeftToRight();
			boolean vertical = owner.ui.isVerticalPlacement();
			//detect drag direction
			int dir = owner.dropIndex - owner.tabIndex;

			//check if the position is located in the first half of the tab
			//or in the second
			Rectangle r2 = new Rectangle(r);
			if (vertical)
			{
				r2.height = r2.height / 2;
			}
			else
			{
				r2.width = r2.width / 2;
			}
			// The pointer is in viewport coordinates, while r2 is in overlay coordinates, so the
			// point is converted first.
			boolean first = r2.contains(SwingUtilities.convertPoint(owner.ui.tabViewport, x, y, this));
			//calculate arrow bounds
			if (vertical && dir >= 0 && !first)
			{
				r.y += r.height;
			}
			else if (ltr && dir >= 0 && !first || !ltr && dir <= 0 && !first)
			{
				r.x += r.width;
			}
			int w = arrowIcon.getIconWidth();
			int h = arrowIcon.getIconHeight();
			if (vertical)
			{
				// The arrow sits just outside the tab on the content side. For LEFT placement it
				// goes right of the tab, otherwise it goes left by its own width.
				r.x += owner.ui.tabPane.getTabPlacement() == SwingConstants.LEFT ? r.width : -w;
				r.y -= h / 2;
			}
			else
			{
				// The arrow is centred on the insertion edge. For example, a 20 pixel wide icon is
				// shifted left by 10.
				r.x -= w / 2;
				r.y += owner.ui.tabPane.getTabPlacement() == SwingConstants.TOP ? r.height : -h;
			}
			r.width = w;
			r.height = h;
			return r;
	}

}
