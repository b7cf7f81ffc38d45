package com.daltevex.button;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Button view that leaves its background to the component below: it draws nothing when the button
 * is up and not hovered, a light veil while hovered, and a dark veil while down.
 */
public final class TransparentButtonView extends AbstractButtonView
{
	public TransparentButtonView(ButtonModel buttonModel)
	{
		super(buttonModel);
		// Not opaque, so Swing paints the components underneath first and they show through.
		setOpaque(false);
	}

	protected void drawButtonUp(Graphics g, boolean hasFocus)
	{
		if (hasFocus)
		{
			g.setColor(HOVER);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	protected void drawButtonDown(Graphics g, boolean hasFocus)
	{
		g.setColor(hasFocus ? DOWN_HOVER : DOWN);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Alpha 64 of 255 is about 25 percent white, so the background stays visible under the veil.
	 */
	private static final Color HOVER = new Color(255, 255, 255, 64);
	private static final Color DOWN = new Color(0, 0, 0, 48);
	private static final Color DOWN_HOVER = new Color(0, 0, 0, 72);
}
