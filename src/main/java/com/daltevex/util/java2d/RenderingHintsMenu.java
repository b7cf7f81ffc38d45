/*
 * Builds a "Rendering Hints" menu with one submenu of radio items for each of nine Java2D hint
 * keys, each key offering three values. The current value of each key is read from the shared
 * RenderingHintsModel only once, when the menu is built, to choose the item that starts selected.
 * After that, picking an item writes that key and value back into the model, which tells its
 * listeners about the change.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class RenderingHintsMenu extends JMenu {
	/**
	 * Read once per item to choose the starting selection and written on every later selection;
	 * the constructor assigns it before the first addSubMenu call, which depends on it.
	 */
	private RenderingHintsModel renderingHintsModel;

	public RenderingHintsMenu(RenderingHintsModel renderingHintsModel) {
		super("Rendering Hints");

		this.renderingHintsModel = renderingHintsModel;
		{
			// Each block pairs one key with its values in display order; the first value listed is
			// the one preselected when the model has no entry for the key, so reordering a list
			// changes that default (for interpolation, nearest neighbor).
			final Object[] values = {
					RenderingHints.VALUE_RENDER_DEFAULT,
					RenderingHints.VALUE_RENDER_SPEED,
					RenderingHints.VALUE_RENDER_QUALITY
			};
			RenderingHints.Key key = RenderingHints.KEY_RENDERING;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_ANTIALIAS_DEFAULT,
					RenderingHints.VALUE_ANTIALIAS_ON,
					RenderingHints.VALUE_ANTIALIAS_OFF
			};
			RenderingHints.Key key = RenderingHints.KEY_ANTIALIASING;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
					RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
			};
			RenderingHints.Key key = RenderingHints.KEY_TEXT_ANTIALIASING;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT,
					RenderingHints.VALUE_FRACTIONALMETRICS_ON,
					RenderingHints.VALUE_FRACTIONALMETRICS_OFF
			};
			RenderingHints.Key key = RenderingHints.KEY_FRACTIONALMETRICS;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_DITHER_DEFAULT,
					RenderingHints.VALUE_DITHER_ENABLE,
					RenderingHints.VALUE_DITHER_DISABLE
			};
			RenderingHints.Key key = RenderingHints.KEY_DITHERING;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC
			};
			RenderingHints.Key key = RenderingHints.KEY_INTERPOLATION;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY
			};
			RenderingHints.Key key = RenderingHints.KEY_ALPHA_INTERPOLATION;
			addSubMenu(key, values);

		}
		{
			final Object[] values = {
					RenderingHints.VALUE_COLOR_RENDER_DEFAULT,
					RenderingHints.VALUE_COLOR_RENDER_SPEED,
					RenderingHints.VALUE_COLOR_RENDER_QUALITY
			};
			RenderingHints.Key key = RenderingHints.KEY_COLOR_RENDERING;
			addSubMenu(key, values);
		} {
			final Object[] values = {
					RenderingHints.VALUE_STROKE_DEFAULT,
					RenderingHints.VALUE_STROKE_NORMALIZE,
					RenderingHints.VALUE_STROKE_PURE
			};
			RenderingHints.Key key = RenderingHints.KEY_STROKE_CONTROL;
			addSubMenu(key, values);

		}

	}

	/**
	 * Appends one submenu titled with key.toString(), in call order, holding one radio item per
	 * value; all items share a ButtonGroup so at most one can be selected at a time.
	 */
	private void addSubMenu(final RenderingHints.Key key, final Object[] values) {
		final JMenu menu = new JMenu(key.toString());
		final JRadioButtonMenuItem[] menuItems = new JRadioButtonMenuItem[values.length];
		final ButtonGroup buttonGroup = new ButtonGroup();
		for (int i = 0; i < values.length; i++) {
			menuItems[i] = new JRadioButtonMenuItem(values[i].toString());
			// With an entry for the key, only the item equal to the stored value starts selected,
			// and none does if the stored value is not in the list. Without an entry, item 0 is
			// selected, e.g. VALUE_RENDER_DEFAULT for KEY_RENDERING.
			if (renderingHintsModel.getRenderingHints().containsKey(key)) {
				//noinspection SuspiciousMethodCalls
				if (renderingHintsModel.getRenderingHints().get(key).equals(values[i])) {
					menuItems[i].setSelected(true);
				}
			} else {
				if (i == 0) {
					menuItems[i].setSelected(true);
				}
			}
			buttonGroup.add(menuItems[i]);
			final int index = i;
			// The listener is attached after setSelected, so the preselection fires nothing into
			// it and building the menu never writes to the model.
			menuItems[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Choosing an item also fires DESELECTED on the previously chosen one; only
					// SELECTED writes, so each choice gives one model update.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						renderingHintsModel.setRenderingHint(key, values[index]);
					}
				}
			});
			menu.add(menuItems[i]);
		}
		add(menu);
	}
}
