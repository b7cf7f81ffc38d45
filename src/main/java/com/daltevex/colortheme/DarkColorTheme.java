/*
 * Supplies a fixed dark theme: a black background, a foreground of (20, 20, 20) and two palettes
 * built from constant color tables. AdaptativeColorTheme picks this theme when the background's
 * luminance is not above that of gray, and copies its colors and palettes.
 */
package com.daltevex.colortheme;

import com.daltevex.palette.FixedPalette;

import java.awt.Color;

public class DarkColorTheme implements ColorTheme {

	private final Color background = Color.black;
	private final Color foreground = new Color(20, 20, 20);
	private final FixedPalette ghostedPalette;
	private final FixedPalette visiblePalette;

	public DarkColorTheme() {
		// The ghosted table's values rise from first to last, mostly in runs of two or more equal
		// entries.
		ghostedPalette = new FixedPalette(new int[] { -15527149, -15527149,
				-15527149, -15527149, -15461356, -15461356, -15329770,
				-15329770, -15329770, -15263977, -15263977, -15198184,
				-15198184, -15066598, -15066598, -15066598, -15000805,
				-15000805, -14869219, -14869219, -14803426, -14803426,
				-14671840, -14671840, -14671840, -14671840, -14671840,
				-14540254, -14540254, -14474461, -14474461, -14474461,
				-14342875, -14342875, -14211289 });
		// The visible table rises the same way and starts above the ghosted table's last value, so
		// the two tables do not overlap.
		visiblePalette = new FixedPalette(new int[] { -12895429, -12895429,
				-12763843, -12763843, -12566464, -12566464, -12369085,
				-12369085, -12369085, -12237499, -12237499, -12040120,
				-12040120, -11842741, -11842741, -11776948, -11776948,
				-11776948, -11645362, -11645362, -11447983, -11447983,
				-11250604, -11250604, -11250604, -11053225, -11053225,
				-10790053, -10790053, -10592674, -10592674, -10592674,
				-10395295, -10395295, -10132123, -10132123, -9934744,
				-9934744, -9737365, -9737365, -9737365, -9671572, -9671572,
				-9408400, -9408400, -9145228, -9145228, -9145228, -8882056,
				-8882056, -8618884, -8618884, -8355712, -8355712, -8355712,
				-8092540, -8092540, -7829368, -7829368, -7500403, -7500403,
				-7237231, -7237231, -7237231, -7105645, -7105645, -6908266,
				-6908266, -6645094, -6645094, -6645094, -6316129, -6316129,
				-5987164, -5987164, -5658199, -5658199, -5658199, -5329234,
				-5329234, -5000269, -5000269, -4605511, -4605511, -4276546,
				-4276546, -4276546, -3947581, -3947581, -3947581 });
	}

	/**
	 * Ignores the argument; the fields are final, so the theme keeps its black background whatever
	 * is passed.
	 */
	public void setBackground(Color background) {
		// the background of this theme is fixed
	}
	
	public Color getBackground() {
		return background;
	}

	/**
	 * Returns (20, 20, 20), each component only 20 above the black background.
	 */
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
