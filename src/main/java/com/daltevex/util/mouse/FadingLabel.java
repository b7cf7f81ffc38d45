/*
 * Lightweight text component that fills its whole bounds with the background colour at half
 * opacity on screen and at full opacity when printed, then draws the text in the foreground
 * colour. Screen painting applies rendering hints supplied by a HintsModel, and the font is reset
 * from the look-and-feel's tree font whenever the UI is updated.
 */
package com.daltevex.util.mouse;

import com.daltevex.util.rendering.HintsModel;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A label whose background is painted at reduced opacity on screen.
 */
public final class FadingLabel extends JComponent {

	/**
	 * Half-opacity source-over blend, used only for the background fill on screen.
	 */
	private AlphaComposite composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	private final HintsModel textProvider;

	private String text;

	public FadingLabel(String text, HintsModel textProvider) {
		this.text = text;
		this.setFocusable(false);
		this.textProvider = textProvider;
	}

	@Override
	public final Dimension getPreferredSize() {
		// Width is the text width plus 2, one pixel for the x offset of 1 used when drawing and
		// one to spare; height comes from the font even with null text, so an empty label keeps
		// its row height.
		final FontMetrics fm = getFontMetrics(getFont());
		Dimension result;
		if (text != null) {
			result = new Dimension(fm.stringWidth(text) + 2, fm.getHeight());
		} else {
			result = new Dimension(0, fm.getHeight());
		}
		return result;
	}

	@Override
	public final void paintComponent(Graphics g) {
		final Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHints(textProvider.getHints());
		paintText(g2, true);
	}

	@Override
	protected final void printComponent(Graphics g) {
		// Printing skips both the fade and the rendering hints, so the printed background is
		// opaque.
		paintText((Graphics2D)g, false);
	}

	private void paintText(Graphics2D g, boolean fade) {
		final FontMetrics fm = g.getFontMetrics();
		// The old composite is restored after the fill so the text itself is drawn at full
		// opacity.
		final Composite oldComposite = g.getComposite();
		if (fade) {
			g.setComposite(composite);
		}
		g.setColor(getBackground());
		// Using the ascent as the baseline places the top of the text at the top edge.
		final int baseline = fm.getAscent();
		g.fillRect(0, 0, getWidth(), getHeight());
		if (fade) {
			g.setComposite(oldComposite);
		}
		g.setColor(getForeground());
		if (text != null) {
			g.drawString(text, 1, baseline);
		}
	}

	public final void setText(String text) {
		this.text = text;
		repaint();
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		setFont(UIManager.getFont("Tree.font"));
	}
}
