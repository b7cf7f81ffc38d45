/*
 * Wraps a JIDE ListComboBox in a panel and falls back to a plain Swing JComboBox when building the
 * JIDE one throws an Exception. Item, index, renderer, converter and enabled-state calls, along
 * with the shared combo-box calls, go to the JIDE box whenever jideComboBox was assigned, and to
 * the Swing box otherwise. Only that box is added as the panel's child. The JIDE-only settings,
 * stretch-to-fit and the converter, are skipped on the fallback. Action listeners pass through one
 * WeakActionListeners helper, so removal finds the wrapper that was added.
 */
package com.daltevex.combobox;

import com.jidesoft.combobox.ListComboBox;
import com.jidesoft.converter.ObjectConverter;
import com.daltevex.helper.WeakActionListeners;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MListComboBox extends JPanel implements MAbstractComboBox {

	private ListComboBox jideComboBox;
	private JComboBox swingComboBox;

	private final WeakActionListeners actionListeners = new WeakActionListeners();

	public MListComboBox() {
		setLayout(new OverlayLayout(this));
		// Non-editable, stretched to fit and given a fixed prototype text before the box is added
		// to the panel.
		try {
			jideComboBox = new ListComboBox();
			jideComboBox.setEditable(false);
			jideComboBox.setStretchToFit(true);
			jideComboBox.setPrototypeDisplayValue("Dummy");
		} catch (Exception e) {
			swingComboBox = new JComboBox();
		}

		if (jideComboBox != null) {
			add(jideComboBox);
		} else {
			add(swingComboBox);
		}
	}

	public void setRenderer(ListCellRenderer listCellRenderer) {
		if (jideComboBox != null) {
			jideComboBox.setRenderer(listCellRenderer);
		} else {
			swingComboBox.setRenderer(listCellRenderer);
		}
	}

	public void setStretchToFit(final boolean b) {
		if (jideComboBox != null) {
			jideComboBox.setStretchToFit(b);
		}
	}

	public void setEditable(boolean b) {
		if (jideComboBox != null) {
			jideComboBox.setEditable(b);
		} else {
			swingComboBox.setEditable(b);
		}
	}

	@Override
	public void addItemListener(ItemListener aListener) {
		if (jideComboBox != null) {
			jideComboBox.addItemListener(aListener);
		} else {
			swingComboBox.addItemListener(aListener);
		}
	}

	@Override
	public void removeItemListener(ItemListener aListener) {
		if (jideComboBox != null) {
			jideComboBox.removeItemListener(aListener);
		} else {
			swingComboBox.removeItemListener(aListener);
		}
	}

	@Override
	public Object getSelectedItem() {
		if (jideComboBox != null) {
			return jideComboBox.getSelectedItem();
		} else {
			return swingComboBox.getSelectedItem();
		}
	}

	@Override
	public void setModel(ComboBoxModel comboBoxModel) {
		if (jideComboBox != null) {
			jideComboBox.setModel(comboBoxModel);
		} else {
			swingComboBox.setModel(comboBoxModel);
		}
	}

	@Override
	public ComboBoxModel getModel() {
		if (jideComboBox != null) {
			return jideComboBox.getModel();
		} else {
			return swingComboBox.getModel();
		}
	}

	/**
	 * On the Swing fallback, JComboBox.addItem needs a MutableComboBoxModel, so it throws after
	 * setModel has installed an immutable model.
	 */
	public void addItem(Object o) {
		if (jideComboBox != null) {
			jideComboBox.addItem(o);
		} else {
			swingComboBox.addItem(o);
		}
	}

	/**
	 * On the Swing fallback, -1 clears the selection, and an index below -1 or at or past the item
	 * count throws IllegalArgumentException.
	 */
	public void setSelectedIndex(int i) {
		if (jideComboBox != null) {
			jideComboBox.setSelectedIndex(i);
		} else {
			swingComboBox.setSelectedIndex(i);
		}
	}

	@Override
	public void setSelectedItem(Object anObj) {
		if (jideComboBox != null) {
			jideComboBox.setSelectedItem(anObj);
		} else {
			swingComboBox.setSelectedItem(anObj);
		}
	}

	/**
	 * Registers the wrapper from actionListeners.create; removeActionListener gets that same
	 * wrapper back through actionListeners.remove(l).
	 */
	@Override
	public void addActionListener(ActionListener l) {
		if (jideComboBox != null) {
			jideComboBox.addActionListener(actionListeners.create(l, jideComboBox));
		} else {
			swingComboBox.addActionListener(actionListeners.create(l, swingComboBox));
		}
	}

	@Override
	public void removeActionListener(ActionListener l) {
		if (jideComboBox != null) {
			jideComboBox.removeActionListener(actionListeners.remove(l));
		} else {
			swingComboBox.removeActionListener(actionListeners.remove(l));
		}
	}

	/**
	 * Inherited minimum height, width forced to 0, so the panel can be squeezed to any width.
	 */
	@Override
	public Dimension getMinimumSize() {
		final Dimension size = super.getMinimumSize();
		size.width = 0;
		return size;
	}

	/**
	 * Only the JIDE box takes a converter; on the fallback the call does nothing.
	 */
	public void setConverter(ObjectConverter converter) {
		if (jideComboBox != null) {
			jideComboBox.setConverter(converter);
		}
	}

	/**
	 * Sets the inner box first and then the panel itself, because disabling a Swing container does
	 * not pass the state on to its children.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (jideComboBox != null) {
			jideComboBox.setEnabled(enabled);
		} else {
			swingComboBox.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}
}
