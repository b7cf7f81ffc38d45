/*
 * Draws the insertion marker shown while a tab is dragged. A translucent light circle with a grey
 * rim forms the background, then a dark arrow is drawn pointing up and the whole graphics is
 * rotated about the icon centre to match the tab placement.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.a.M;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import javax.swing.SwingConstants;
import javax.swing.plaf.synth.SynthContext;

/**
 * Default arrow icon painted while dragging a tab.
 *
 */
final class DragArrowIcon extends M
{

	/**
	 * The tab scroll controller that creates this icon.
	 */
	private TabScrollController owner;
	
	/**
	 * Creates a new icon with the given owner
	 */
	public DragArrowIcon(TabScrollController owner)
	{
		super(null, 20, 20);
		this.owner = owner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void a(SynthContext context, Graphics2D g, float x, float y, float w, float h)
	{
		Ellipse2D el = new Ellipse2D.Float(2, 2, w - 4, h - 4);
		g.setPaint(new Color(0xAAE0E0E0, true));
		g.fill(el);
		g.setPaint(new Color(0xCC808080, true));
		g.draw(el);

		int placement = owner.ui.tabPane.getTabPlacement();
		if (placement != SwingConstants.TOP)
		{
			// Only TOP keeps the upward arrow; BOTTOM turns it 180 degrees, LEFT 270, and any
			// other placement, such as RIGHT, 90.
			int deg = placement == SwingConstants.BOTTOM ? 180 : placement == SwingConstants.LEFT ? 270 : 90;
			AffineTransform at = new AffineTransform(g.getTransform());
			at.rotate(Math.toRadians(deg), w / 2d, h / 2d);
			g.setTransform(at);
		}
		g.setPaint(new Color(0xE0404040, true));
		// The arrow sits inside a 5-pixel inset: for a 20 x 20 area w becomes 10 and h 9, giving a
		// tip at (10, 5), shoulders at y 9.5 from x 5 to 15, and a shaft from x 7 to 13 that ends
		// at y 14.
		h -= 11;
		w -= 10;
		GeneralPath gp = new GeneralPath();
		gp.moveTo(5 + w / 2, 5);
		gp.lineTo(5 + w, 5 + h / 2);
		gp.lineTo(5 + w - 2, 5 + h / 2);
		gp.lineTo(5 + w - 2, 5 + h);
		gp.lineTo(7, 5 + h);
		gp.lineTo(7, 5 + h / 2);
		gp.lineTo(5, 5 + h / 2);
		gp.closePath();
		// Filling and then drawing with the same paint adds the stroke to the edges, so the arrow
		// is slightly fuller than the path alone.
		g.fill(gp);
		g.draw(gp);
	}
}
