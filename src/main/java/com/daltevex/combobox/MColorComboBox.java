/*
 * Wraps one color-picking combo box in a panel and passes the shared combo-box calls, plus
 * renderer, editability and color selection, on to it. The constructor always builds a JYComboBox
 * with a color popup and a renderer that shows colors as text, so each forwarding method takes its
 * first branch. setStretchToFit and setEditable act only when jyComboBox is null. Action listeners
 * go through one WeakActionListeners helper, so add and remove calls on this panel reach the same
 * wrapped listener.
 */
package com.daltevex.combobox;

import com.jidesoft.combobox.ColorComboBox;
import com.daltevex.helper.WeakActionListeners;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.ColorComboBoxRenderer;
import de.javasoft.combobox.controls.ColorPopupPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MColorComboBox extends JPanel implements MAbstractComboBox {

	private ColorComboBox jideComboBox;
	private JComboBox swingComboBox;
	private JYComboBox jyComboBox;

	/**
	 * Shared by addActionListener and removeActionListener: create wraps a listener for the inner
	 * box, and remove(l) returns the object the inner box then removes. Both methods must use this
	 * one instance.
	 */
	private final WeakActionListeners actionListeners = new WeakActionListeners();

	public MColorComboBox() {
		// The panel has a single child, the inner combo box, placed under an OverlayLayout.
		setLayout(new OverlayLayout(this));
		jyComboBox = new JYComboBox();
		// Starts non-editable; setSelectedColor turns this flag on only for the length of one
		// call.
		jyComboBox.setEditable(false);
		final ColorPopupPanel colorPopup = new ColorPopupPanel(jyComboBox);
		colorPopup.setNonColorButtonVisible(false);
		colorPopup.setOtherColorButtonVisible(true);
		jyComboBox.setPopupComponent(colorPopup);

		// Wraps the box's existing renderer; the override below calls it first and then changes
		// only the text and background of the component it returns.
		final ColorComboBoxRenderer renderer = new ColorComboBoxRenderer(jyComboBox.getRenderer(), false, true){
			@Override
			public Component getListCellRendererComponent(
					JList<?> list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				final Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				// Fully opaque colors are shown without their alpha value.
				if (value != null && (value instanceof Color) && isAlphaValueIncluded() && component instanceof JLabel) {
					final Color color = (Color)value;
					if (color.getAlpha() == 255) {
						final JLabel label = (JLabel)component;
						// For example, opaque pure red becomes the text 255, 0, 0, which
						// colorAsText builds in decimal form without alpha.
						label.setText(MColorComboBox.colorAsText(color, false, false));
					}
				}

				// White opaque background when enabled, transparent otherwise.
				if (jyComboBox.isEnabled()) {
					((JComponent)component).setOpaque(true);
					component.setBackground(Color.WHITE);
				} else {
					((JComponent)component).setOpaque(false);
					component.setBackground(Color.WHITE);
				}

				return component;
			}
		};
		jyComboBox.setRenderer(renderer);

		// jyComboBox was assigned just above, so the JYComboBox is the child added here.
		if (jyComboBox != null) {
			add(jyComboBox);
		} else if (jideComboBox != null) {
			add(jideComboBox);
		} else {
			add(swingComboBox);
		}
	}

	/**
	 * Hexadecimal output uses the packed ARGB int from getRGB. Opaque red is 0xFFFF0000, giving
	 * FFFF0000 with alpha, or FF0000 once the first two digits are dropped. Decimal output gives
	 * 255, 0, 0, and 255, 0, 0, 255 with alpha. A null color throws NullPointerException in both
	 * forms.
	 */
	static String colorAsText(final Color color, final boolean hexadecimal, final boolean includeAlphaValue) {
		final String delimiter = ",";

		String s = null;
		if (hexadecimal) {
			s = includeAlphaValue ? Integer.toHexString(color.getRGB()).toUpperCase() : Integer.toHexString(color.getRGB()).substring(2).toUpperCase();
		} else {
			s = color.getRed() + delimiter + " " + color.getGreen() + delimiter + " " + color.getBlue();
			if (includeAlphaValue) {
				s = s + delimiter + " " + color.getAlpha();
			}
		}
		return s;
	}

	/**
	 * Replaces the renderer on the inner box, including the color-text renderer the constructor
	 * installed.
	 */
	public void setRenderer(ListCellRenderer listCellRenderer) {
		if (jyComboBox != null) {
			jyComboBox.setRenderer(listCellRenderer);
		} else if (jideComboBox != null) {
			jideComboBox.setRenderer(listCellRenderer);
		} else {
			swingComboBox.setRenderer(listCellRenderer);
		}
	}

	/**
	 * The constructor always sets jyComboBox, so on a panel it built this call changes nothing.
	 */
	public void setStretchToFit(final boolean b) {
		if (jyComboBox == null && jideComboBox != null) {
			jideComboBox.setStretchToFit(b);
		}
	}

	/**
	 * Like setStretchToFit, this is skipped whenever jyComboBox is set, so the JYComboBox keeps
	 * the non-editable state from the constructor.
	 */
	public void setEditable(boolean b) {
		if (jyComboBox == null) {
			if (jideComboBox != null) {
				jideComboBox.setEditable(b);
			} else {
				swingComboBox.setEditable(b);
			}
		}
	}

	@Override
	public void addItemListener(ItemListener aListener) {
		if (jyComboBox != null) {
			jyComboBox.addItemListener(aListener);
		} else if (jideComboBox != null) {
			jideComboBox.addItemListener(aListener);
		} else {
			swingComboBox.addItemListener(aListener);
		}
	}

	@Override
	public void removeItemListener(ItemListener aListener) {
		if (jyComboBox != null) {
			jyComboBox.removeItemListener(aListener);
		} else if (jideComboBox != null) {
			jideComboBox.removeItemListener(aListener);
		} else {
			swingComboBox.removeItemListener(aListener);
		}
	}

	@Override
	public Object getSelectedItem() {
		if (jyComboBox != null) {
			return jyComboBox.getSelectedItem();
		} else if (jideComboBox != null) {
			return jideComboBox.getSelectedItem();
		} else {
			return swingComboBox.getSelectedItem();
		}
	}

	/**
	 * Casts the selected item to Color. A null selection returns null, while a non-Color item in
	 * the model makes the JYComboBox and Swing branches throw ClassCastException.
	 */
	public Color getSelectedColor() {
		if (jyComboBox != null) {
			return (Color) jyComboBox.getSelectedItem();
		} else if (jideComboBox != null) {
			return jideComboBox.getSelectedColor();
		} else {
			return (Color) swingComboBox.getSelectedItem();
		}
	}

	@Override
	public void setModel(ComboBoxModel comboBoxModel) {
		if (jyComboBox != null) {
			jyComboBox.setModel(comboBoxModel);
		} else if (jideComboBox != null) {
			jideComboBox.setModel(comboBoxModel);
		} else {
			swingComboBox.setModel(comboBoxModel);
		}
	}

	@Override
	public ComboBoxModel getModel() {
		if (jyComboBox != null) {
			return jyComboBox.getModel();
		} else if (jideComboBox != null) {
			return jideComboBox.getModel();
		} else {
			return swingComboBox.getModel();
		}
	}

	@Override
	public void setSelectedItem(Object anObj) {
		if (jyComboBox != null) {
			jyComboBox.setSelectedItem(anObj);
		} else if (jideComboBox != null) {
			jideComboBox.setSelectedItem(anObj);
		} else {
			swingComboBox.setSelectedItem(anObj);
		}
	}

	/**
	 * The change checks compare references. Passing the object already selected does nothing,
	 * while a distinct but equal Color still goes through the selection call.
	 */
	public void setSelectedColor(final Color item) {
		if (jyComboBox != null) {
			// Only touch the selection when it actually changes
			if (jyComboBox.getSelectedItem() != item) {
				// The box is made editable only around setSelectedItem and then gets its earlier
				// flag back. A Swing JComboBox that is not editable ignores an item it cannot find
				// in its model.
				final boolean isEditable = jyComboBox.isEditable();
				jyComboBox.setEditable(true);
				jyComboBox.setSelectedItem(item);
				jyComboBox.setEditable(isEditable);
			}
		} else if (jideComboBox != null) {
			if (jideComboBox.getSelectedColor() != item) {
				jideComboBox.setSelectedColor(item);
			}
		} else {
			swingComboBox.setSelectedItem(item);
		}
	}

	/**
	 * Each call wraps l anew through actionListeners.create, tied to the inner box that will fire
	 * it, so the inner box never holds l directly.
	 */
	@Override
	public void addActionListener(ActionListener l) {
		if (jyComboBox != null) {
			jyComboBox.addActionListener(actionListeners.create(l, jyComboBox));
		} else if (jideComboBox != null) {
			jideComboBox.addActionListener(actionListeners.create(l, jideComboBox));
		} else {
			swingComboBox.addActionListener(actionListeners.create(l, swingComboBox));
		}
	}

	@Override
	public void removeActionListener(ActionListener l) {
		if (jyComboBox != null) {
			jyComboBox.removeActionListener(actionListeners.remove(l));
		} else if (jideComboBox != null) {
			jideComboBox.removeActionListener(actionListeners.remove(l));
		} else {
			swingComboBox.removeActionListener(actionListeners.remove(l));
		}
	}

	/**
	 * Keeps the inherited minimum height but reports a width of 0, so a layout manager that
	 * honours minimum sizes may narrow the panel to any width.
	 */
	@Override
	public Dimension getMinimumSize() {
		final Dimension size = super.getMinimumSize();
		size.width = 0;
		return size;
	}
}
