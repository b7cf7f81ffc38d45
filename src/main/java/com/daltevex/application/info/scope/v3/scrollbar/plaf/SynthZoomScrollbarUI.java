/*
 * Synth variant of the zoom scrollbar UI. installUI reads the same PropertyStore colors as the
 * basic UI. It then takes the unselected and selected backgrounds from the Synth style of a custom
 * region, in DEFAULT and SELECTED states. Finally it always replaces the component background and
 * visibleColor with values derived from the style's text background, so those stored colors are
 * overridden.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import com.daltevex.application.info.scope.v3.scrollbar.ZoomScrollbar;
import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.PropertyStore;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

/**
 * A zoom scrollbar UI that uses SynthLookAndFeel.
 *
 */
public class SynthZoomScrollbarUI extends BasicZoomScrollbarUI {

	private static SynthZoomScrollbarUI ui = new SynthZoomScrollbarUI();

	public static ComponentUI createUI(JComponent c) {
		return ui;
	}

	public void installUI(JComponent c) {

		ZoomScrollbar scrollbar = (ZoomScrollbar) c;

		PropertyStore dataModel = scrollbar.getDataModel();
		if (dataModel != null) {
			backgroundColor = ((ColorModel) dataModel.getProperty(getClass(), "backgroundColor", new
					RGBColorModel(120, 150, 190))).getColor();
			backgroundColor2 = ((ColorModel) dataModel.getProperty(getClass(), "backgroundColor2", new
					RGBColorModel(119, 158, 209))).getColor();

			c.setBackground(backgroundColor);

			visibleColor = ((ColorModel) dataModel.getProperty(getClass(), "visibleColor", new RGBColorModel(100,
					130, 170))).getColor();
			pointerColor = ((ColorModel) dataModel.getProperty(getClass(), "pointerColor", new RGBColorModel(194, 91,
					91))).getColor();
		}

		// Both contexts share one style and differ only in state. This lets the style supply
		// separate text backgrounds for plain and selected rows.
		final SynthStyle style = SynthLookAndFeel.getStyle(c, region);
		final SynthContext defaultContext = new SynthContext(c, region, style, SynthConstants.DEFAULT);
		final SynthContext selectedContext = new SynthContext(c, region, style, SynthConstants.SELECTED);
		Color background = style.getColor(defaultContext, ColorType.TEXT_BACKGROUND);
		Color selectedBackground = style.getColor(selectedContext, ColorType.TEXT_BACKGROUND);
		unselectedBackgroundColor = background;
		selectedBackgroundColor = selectedBackground;

		font = UIManager.getFont("Tree.font");
		c.setBackground(background);
		// The visible-range polygon uses a darker shade of the unselected background.
		visibleColor = background.darker();
	}

	/**
	 * Static initializers run in textual order, so this is set after the singleton above is built,
	 * but before any installUI call can read it.
	 */
	private static final Region region = new ZoomScrollbarRegion();
}
