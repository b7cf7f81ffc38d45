package com.daltevex.colortheme;

import com.daltevex.helper.ColorHelper;
import com.daltevex.palette.FixedPalette;

import java.awt.Color;

/**
 * A color theme that adapts itself to the given background color, taking the
 * colors and palettes of the light or dark theme depending on its luminance.
 */
public class AdaptativeColorTheme implements ColorTheme {

	private Color background;
	private Color foreground;
	private FixedPalette ghostedPalette;
	private FixedPalette visiblePalette;

	public AdaptativeColorTheme() {
		this.setBackground(Color.white);
	}

	public void setBackground(Color background) {
		ColorTheme t;
		// Any background brighter than gray selects the light theme; gray itself and darker select
		// the dark theme.
		if (ColorHelper.lum(background) > ColorHelper.lum(Color.gray))
			t = new LightColorTheme();
		else
			t = new DarkColorTheme();

		// The stored background is the chosen theme's fixed one, not the argument: any light input
		// becomes white and any dark input becomes black.
		this.background = t.getBackground();
		foreground = t.getForeground();
		ghostedPalette = t.getGhostedPalette();
		visiblePalette = t.getVisiblePalette();
	}

	public Color getBackground() {
		return background;
	}

	public Color getForeground() {
		return foreground;
	}

	public FixedPalette getGhostedPalette() {
		return ghostedPalette;
	}

	public FixedPalette getVisiblePalette() {
		return visiblePalette;
	}

}
