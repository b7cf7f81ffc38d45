/*
 * Wraps a JIDE FontComboBox in a panel and passes the shared combo-box calls, plus renderer,
 * editability and stretch-to-fit, on to it. The constructor always creates the FontComboBox, so
 * each method takes its JIDE branch. Action listeners are added and removed through one
 * WeakActionListeners helper, so the wrapper added is the one later removed.
 */
package com.daltevex.combobox;

import com.jidesoft.combobox.FontComboBox;
import com.daltevex.helper.WeakActionListeners;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MFontComboBox extends JPanel implements MAbstractComboBox {

	private FontComboBox jideComboBox;
	private JComboBox swingComboBox;

	/**
	 * create and remove on this one instance pair each caller's listener with the wrapper actually
	 * registered on the inner box.
	 */
	private final WeakActionListeners actionListeners = new WeakActionListeners();

	public MFontComboBox() {
		// The single child, the inner combo box, is placed under an OverlayLayout.
		setLayout(new OverlayLayout(this));

		jideComboBox = new FontComboBox();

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

	/**
	 * Only the JIDE box has this setting; without it the call is dropped.
	 */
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

	@Override
	public void setSelectedItem(Object anObj) {
		if (jideComboBox != null) {
			jideComboBox.setSelectedItem(anObj);
		} else {
			swingComboBox.setSelectedItem(anObj);
		}
	}

	/**
	 * Registers the wrapper from actionListeners.create, not l itself, so only
	 * removeActionListener here can undo it.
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
	 * Inherited minimum height with the width forced to 0, so layouts that respect minimum sizes
	 * can narrow the panel freely.
	 */
	@Override
	public Dimension getMinimumSize() {
		final Dimension size = super.getMinimumSize();
		size.width = 0;
		return size;
	}
}
