/*
 * Paints docking panels in two passes: first a vertical gradient fills a shape with rounded top
 * corners, using a lighter set of four colour stops when the state has SELECTED and a grey set
 * otherwise; then a second graphics context strokes a grey outer outline and, one line width
 * inside it, a translucent white highlight. The border is a plain rectangle in a looked-up colour.
 * getInstance returns the painter found under its key and falls back to a second call only when
 * that lookup yields null.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaStateSet;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.ak;
import de.javasoft.plaf.synthetica.a.ComponentPainter;
import de.javasoft.plaf.synthetica.a.L;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.JComponent;

/**
 * DockingPainter.java
 * 
 */
public class DockingPainter extends L
{

	public static ComponentPainter getInstance()
	{
		L painter = (L) d.get(b(null, DockingPainter.class, "Synthetica.DockingPainter"));
		if (painter == null)
		{
			painter = (L) a(null, DockingPainter.class, "Synthetica.DockingPainter");
		}
		return painter;
	}

	@Override
	public void a(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h)
	{
		Graphics2D g2d = a(null, g, x, y, false);
		Shape rr = createRoundedRect(0, 0, c(g2d, w, 0), c(g2d, h, 1), 4);
		if (state.hasFlag(SyntheticaState.SELECTED))
		{
			g2d.setPaint(a(0, b(g2d, 0, 1), 0, b(g2d, h, -1), new float[] { 0f, .5f, .75f, 1f }, new Color[] {
					new Color(0xE5EFFF), new Color(0xDDEAFC), new Color(0xD5E2F4), new Color(0xBFD3E7) }));
		}
		else
		{
			g2d.setPaint(a(0, b(g2d, 0, 1), 0, b(g2d, h, -1), new float[] { 0f, .5f, .75f, 1f }, new Color[] {
					new Color(0xf0f0f0), new Color(0xE7E7E7), new Color(0xE1E1E1), new Color(0xD2D2D2) }));
		}
		g2d.fill(a(g2d, rr));
		a(g2d);

		g2d = a(null, g, x, y, true);
		rr = createRoundedRect(0, 0, c(g2d, w, 0), c(g2d, h, 0), 4);
		g2d.setPaint(a(0, b(g2d, 0, 0), 0, b(g2d, h - 1, 0), new float[] { 0f, 1f }, new Color[] {
				new Color(0xB2B2B2), new Color(0x808080) }));
		g2d.draw(rr);
		g2d.setPaint(a(0, b(g2d, 0, 0), 0, b(g2d, h - 1, 0), new float[] { 0f, 1f }, new Color[] {
				new Color(0x7fffffff, true), new Color(0x3fffffff, true) }));
		// The stroke must be a BasicStroke or this cast throws; its width sets both the inset and
		// the inner corner radius, e.g. a width of 1 gives radius 4 + 1 * -2 = 2, so the inner
		// outline follows the outer curve one line inside it.
		float lw = ((BasicStroke) g2d.getStroke()).getLineWidth();
		rr = createRoundedRect(a(g2d, 0, 1), a(g2d, 0, 1), c(g2d, w, -2), c(g2d, h, -2), 4 + lw * -2);
		g2d.draw(rr);
		a(g2d);
	}

	@Override
	public void b(JComponent c, SyntheticaStateSet state, Graphics g, int x, int y, int w, int h)
	{
		g.setColor(ak.h("JYDocking.contentPane.border.color", c));
		// drawRect covers width + 1 pixels, so w - 1 and h - 1 keep the right and bottom edges
		// inside the given area.
		g.drawRect(x, y, w - 1, h - 1);
	}
	
	/**
	 * Builds an open path: it runs from the bottom-left corner up the left side, curves both top
	 * corners with quadratic segments spanning radius / 2 (2 pixels for radius 4) and comes down
	 * the right side. Nothing joins the bottom edge, so draw leaves the bottom open while fill
	 * closes it implicitly.
	 */
	private static Shape createRoundedRect(float x, float y, float width, float height, float radius)
	{
		float r2 = radius / 2.0f;
		GeneralPath gp = new GeneralPath();
		gp.moveTo(x, y + height);
		gp.lineTo(x, r2);
		gp.quadTo(x, y, x + r2, y);
		gp.lineTo(x + width - r2, y);
		gp.quadTo(x + width, y, x + width, y + r2);
		gp.lineTo(x + width, y + height);
		return gp;
	}
}
