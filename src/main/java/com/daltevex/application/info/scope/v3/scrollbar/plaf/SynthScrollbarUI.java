/*
 * Paints a ScrollbarPanel2 using style names and images from the Synthetica look and feel. One
 * shared instance stores item colors from the panel's PropertyStore. paintRange, paintThumb and
 * paintArrowButton turn UIManager keys into style names and hand them to SynthBackgroundPainter.
 * The static get helper lets a named component override any key. A getScrollbarWidth of 0 selects
 * the x-axis keys and any other value selects the y-axis keys.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.daltevex.application.info.scope.v3.scrollbar.ScrollbarPanel2;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.slider.plaf.synth.SynthBackgroundPainter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class SynthScrollbarUI extends BasicScrollbarUI {
	private static SynthScrollbarUI ui = new SynthScrollbarUI();

	public static ComponentUI createUI(JComponent c) {
		return ui;
	}

	/**
	 * Only these colors are set here. Without a data model, the shared instance keeps the values
	 * from an earlier panel.
	 */
	public void installUI(JComponent c) {
		ScrollbarPanel2 scrollbar = (ScrollbarPanel2) c;
		PropertyStore dataModel = scrollbar.getDataModel();
		if (dataModel != null) {
			focusItemColor = ((ColorModel) dataModel.getProperty(getClass(), "focusItemColor", new RGBColorModel(194, 91,
					91))).getColor();
			notFocusItemColor = ((ColorModel) dataModel.getProperty(getClass(), "notFocusItemColor", new
					RGBColorModel(120, 150, 190))).getColor();

			bright = ((ColorModel) dataModel.getProperty(getClass(), "brightColor", new RGBColorModel(171, 214, 255))).getColor();
			normal = ((ColorModel) dataModel.getProperty(getClass(), "normalColor", new RGBColorModel(120, 150, 190))).getColor();
			dark = ((ColorModel) dataModel.getProperty(getClass(), "darkColor", new RGBColorModel(84, 105, 133))).getColor();
		}
	}

	/**
	 * Only the trackStart rectangle is painted, and its insets double as the window insets.
	 * Nothing is drawn when no style name is found.
	 */
	protected void paintRange(Graphics g, ScrollbarPanel2 c, Rectangle trackStart, Rectangle secondStart) {
		Insets insets = getInsets("Synthetica.scrollBarTrack.background.insets", c);
		Insets windowInsets = insets;
		String prefix = "Synthetica.scrollBarTrack";
		String key;
		if (c.getScrollbarWidth() == 0)
			key = (new StringBuilder(String.valueOf(prefix))).append(".x.background").toString();
		else
			key = (new StringBuilder(String.valueOf(prefix))).append(".y.background").toString();
		String bgName = getString(key, c);
		int x = trackStart.x;
		int y = trackStart.y;
		int w = trackStart.width;
		int h = trackStart.height;
		if (bgName != null) {
			(new SynthBackgroundPainter(g, x, y, w, h, bgName, insets,
					windowInsets, 0, 0)).paint();
		}

	}

	/**
	 * Nothing is painted for an empty thumb or a disabled panel.
	 */
	public void paintThumb(Graphics g, ScrollbarPanel2 c, Rectangle thumb) {
		if (thumb.isEmpty()) {
			return;
		}
		if (!c.isEnabled()) {
			return;
		} else {
			int x = thumb.x;
			int y = thumb.y;
			int w = thumb.width;
			int h = thumb.height;
			int bgState = 0;
			if ((bgState & 2) > 0)
				bgState = 1;
			else
				bgState = 0;
			Insets insets = SyntheticaLookAndFeel.getInsets(
					"Synthetica.scrollBarThumb.background.insets", c);
			Insets windowInsets = insets;
			String prefix = "Synthetica.scrollBarThumb";
			String sGripName;
			String sBackgroundName;
			if (c.getScrollbarWidth() == 0) {
				sGripName = (new StringBuilder(String.valueOf(prefix))).append(
						".x.grip").toString();
				sBackgroundName = (new StringBuilder(String.valueOf(prefix)))
						.append(".x.background").toString();
			} else {
				sGripName = (new StringBuilder(String.valueOf(prefix))).append(
						".y.grip").toString();
				sBackgroundName = (new StringBuilder(String.valueOf(prefix)))
						.append(".y.background").toString();
			}
			if (bgState == 1)
				sBackgroundName = (new StringBuilder(String
						.valueOf(sBackgroundName))).append(".hover").toString();
			String backgroundName = SyntheticaLookAndFeel.getString(
					sBackgroundName, c);
			int second;
			int duration;
			// The animation cycles, delay and type are read with defaults of 1, 50 and 2 in the
			// non-hover path, and passed to the painter. bgState is reused to carry the animation
			// type.
			if (bgState == 1) {
				second = 0;
				duration = 0;
				bgState = 0;
				second = SyntheticaLookAndFeel.getInt(
						"Synthetica.scrollBarThumb.hover.animation.cycles", c,
						1);
				duration = SyntheticaLookAndFeel.getInt(
						"Synthetica.scrollBarThumb.hover.animation.delay", c,
						50);
				bgState = SyntheticaLookAndFeel.getInt(
						"Synthetica.scrollBarThumb.hover.animation.type", c, 1);
			} else {
				second = 0;
				duration = 0;
				bgState = 0;
				second = SyntheticaLookAndFeel.getInt(
						"Synthetica.scrollBarThumb.animation.cycles", c, 1);
				duration = SyntheticaLookAndFeel.getInt(
						"Synthetica.scrollBarThumb.animation.delay", c, 50);
				bgState = SyntheticaLookAndFeel.getInt(
						"Synthetica.scrollBarThumb.animation.type", c, 2);
			}
			(new SynthBackgroundPainter(c, second, duration, bgState, 0, g, x,
					y, w, h, backgroundName, insets, windowInsets, 0, 0)).paint();
			String gripName = SyntheticaLookAndFeel.getString(sGripName, c);
			if (gripName == null)
				return;
			// The grip image is loaded as a resource relative to the Synthetica look-and-feel
			// class and centred in the thumb. For example, w = 100 with an 8-pixel image gives
			// xleft = x + 46.
			java.awt.Image image = (new ImageIcon(SyntheticaLookAndFeel.class
					.getResource(gripName))).getImage();
			int wImage = image.getWidth(null);
			int hImage = image.getHeight(null);
			int xleft = x + (w - wImage) / 2;
			int ytop = y + (h - hImage) / 2;
			// The grip is skipped unless the thumb is more than 4 pixels longer than the image
			// along its axis. For example, w = 12 with an 8-pixel image is skipped. The width
			// check applies for value 0 and the height check for value 1; any other value draws
			// the grip without a check.
			if (c.getScrollbarWidth() == 0 && w - 4 <= wImage)
				return;
			if (c.getScrollbarWidth() == 1 && h - 4 <= hImage) {
				return;
			} else {
				g.drawImage(image, xleft, ytop, null);
				return;
			}
		}
	}

	public void paintArrowButton(Graphics g, ScrollbarPanel2 c, int orientation,
	                             Rectangle arrowButton) {
		int x = arrowButton.x;
		int y = arrowButton.y;
		int w = arrowButton.width;
		int h = arrowButton.height;
		String backgroundStyle = "";
		String arrowStyle = "Synthetica.scrollBarThumb";
		Insets insets = SyntheticaLookAndFeel.getInsets(
				"Synthetica.scrollBarThumb.background.insets", c);
		Insets windowInsets = insets;
		// Orientations 1 to 4 choose up, down, right and left. Any other value leaves an empty
		// background style, and painting happens only when both looked-up names are non-null and
		// non-empty.
		switch (orientation) {
			case 1:
				backgroundStyle = "Synthetica.arrowButton.y.background";
				arrowStyle = "Synthetica.arrow.up";
				break;

			case 2:
				backgroundStyle = "Synthetica.arrowButton.y.background";
				arrowStyle = "Synthetica.arrow.down";
				break;

			case 3:
				backgroundStyle = "Synthetica.arrowButton.x.background";
				arrowStyle = "Synthetica.arrow.right";
				break;

			case 4:
				backgroundStyle = "Synthetica.arrowButton.x.background";
				arrowStyle = "Synthetica.arrow.left";
				break;
		}
		String arrowName = SyntheticaLookAndFeel.getString(arrowStyle, c);
		String backgroundName = SyntheticaLookAndFeel.getString(
				backgroundStyle, c);
		if (arrowName != null && backgroundName != null
				&& !arrowName.isEmpty() && !backgroundName.isEmpty()) {
			(new SynthBackgroundPainter(g, x, y, w, h, backgroundName, insets,
					windowInsets, 0, 0)).paint();
			(new SynthBackgroundPainter(g, x, y, w, h, arrowName, insets,
					windowInsets, 0, 0)).paint();
		}
	}

	/**
	 * The casts throw ClassCastException if the UIManager value under the key has another type.
	 */
	public static String getString(String key, Component c) {
		return (String) get(key, c);
	}

	public static Insets getInsets(String key, Component c) {
		return (Insets) get(key, c);
	}

	/**
	 * A named component tries the key with its name appended first. For example,
	 * "Synthetica.arrow.up" on a component named "left" tries "Synthetica.arrow.up.left", then the
	 * plain key.
	 */
	public static Object get(String key, Component c) {
		String name = c.getName();
		if (name == null)
			return UIManager.get(key);
		Object result = UIManager.get((new StringBuilder(String.valueOf(key)))
				.append(".").append(name).toString());
		if (result != null)
			return result;
		else
			return UIManager.get(key);
	}

	/**
	 * A ScrollBar.width of 17 with value 2 gives 17×61, and any other value gives 61×17. Without
	 * that key the sizes are 16×48 or 48×16.
	 */
	public Dimension getMinimumSize(JComponent c) {
		ScrollbarPanel2 scrollbar = (ScrollbarPanel2) c;
		if (UIManager.get("ScrollBar.width") != null) {
			int w = ((Integer) UIManager.get("ScrollBar.width")).intValue();
			if (scrollbar.getScrollbarWidth() == 2)
				return new Dimension(w, w * 3 + 10);
			else
				return new Dimension(w * 3 + 10, w);
		}
		if (scrollbar.getScrollbarWidth() == 2)
			return new Dimension(16, 48);
		else
			return new Dimension(48, 16);
	}
}
