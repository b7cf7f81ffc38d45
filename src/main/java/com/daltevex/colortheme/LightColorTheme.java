/*
 * Supplies a fixed light theme: a white background, a foreground of (235, 235, 235) and two
 * palettes built from constant color tables. AdaptativeColorTheme picks this theme when the
 * background's luminance is above that of gray, and copies its colors and palettes.
 */
package com.daltevex.colortheme;

import com.daltevex.palette.FixedPalette;

import java.awt.Color;

public class LightColorTheme implements ColorTheme {

	private final Color background = Color.white;
	private final Color foreground = new Color(235, 235, 235);
	private final FixedPalette ghostedPalette;
	private final FixedPalette visiblePalette;

	public LightColorTheme() {
		// The ghosted table's values fall from first to last, in runs of two to four equal
		// entries.
		this.ghostedPalette = new FixedPalette(new int[] { -1644826, -1644826,
				-2039584, -2039584, -2434342, -2434342, -2434342, -2829100,
				-2829100, -3158065, -3158065, -3552823, -3552823, -3552823,
				-3947581, -3947581, -3947581, -3947581, -4276546, -4276546,
				-4276546, -4605511, -4605511, -5000269, -5000269 });

		// The visible table falls the same way, starting below the ghosted table's last value, so
		// the two tables do not overlap.
		this.visiblePalette = new FixedPalette(new int[] { -5329234, -5329234,
				-5658199, -5658199, -5658199, -5987164, -5987164, -6316129,
				-6316129, -6645094, -6645094, -6645094, -6908266, -6908266,
				-7105645, -7105645, -7237231, -7237231, -7237231, -7500403,
				-7500403, -7829368, -7829368, -8092540, -8092540, -8355712,
				-8355712, -8355712, -8618884, -8618884, -8882056, -8882056,
				-9145228, -9145228, -9145228, -9408400, -9408400, -9671572,
				-9671572, -9737365, -9737365, -9737365, -9934744, -9934744,
				-10132123, -10132123, -10395295, -10395295, -10592674,
				-10592674, -10592674, -10790053, -10790053, -11053225,
				-11053225, -11250604, -11250604, -11250604, -11447983,
				-11447983, -11645362, -11645362, -11776948, -11776948,
				-11776948, -11842741, -11842741, -12040120, -12040120,
				-12237499, -12237499, -12369085, -12369085, -12369085,
				-12566464, -12566464, -12763843, -12763843, -12895429,
				-12895429, -12895429, -13092808, -13092808, -13224394,
				-13224394, -13355980, -13355980, -13355980, -13421773,
				-13421773, -13553359, -13553359, -13684945, -13684945,
				-13750738, -13750738, -13750738, -13816531, -13816531,
				-13948117, -13948117, -14079703, -14079703, -14079703,
				-14211289, -14211289, -14342875, -14342875, -14474461,
				-14474461, -14474461, -14540254, -14540254, -14671840,
				-14671840, -14671840, -14671840, -14671840, -14803426,
				-14803426, -14869219, -14869219, -15000805, -15000805,
				-15066598, -15066598, -15066598, -15198184, -15198184,
				-15263977 });
	}

	/**
	 * Ignores the argument; the final fields keep the white background whatever is passed.
	 */
	public void setBackground(Color background) {
		// the background of this theme is fixed
    }

	public Color getBackground() {
		return background;
	}

	public Color getForeground() {
		// Returns (235, 235, 235), each component 20 below the white background's 255.
		return foreground;
	}

	/**
	 * Returns the same palette instance on every call, so all callers share it.
	 */
	public FixedPalette getGhostedPalette() {
		return ghostedPalette;
	}

	public FixedPalette getVisiblePalette() {
		return visiblePalette;
	}
}
