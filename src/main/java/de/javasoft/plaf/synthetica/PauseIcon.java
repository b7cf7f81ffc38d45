/*
 * Paints a 15 by 15 pixel pause symbol in the single color given at construction.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class PauseIcon implements Icon{

    private final Color color;

    PauseIcon(final Color color) {
		this.color = color;
	}

	/**
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	@Override
	public final void paintIcon(final Component c, final Graphics g, final int x, final int y){
		g.setColor(this.color);
		// Two vertical bars at x 5 and 8, each from y 4 to 10, drawn at those absolute coordinates
		// inside the 15 pixel box.
		g.drawLine(5, 4, 5, 10);
		g.drawLine(8, 4, 8, 10);
	}

	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	@Override
	public final int getIconWidth(){
		return 0x000F;
	}

	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	@Override
	public final int getIconHeight(){
		return 0x000F;
	}
}
