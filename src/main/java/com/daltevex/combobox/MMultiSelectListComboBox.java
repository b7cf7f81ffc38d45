/*
 * Wraps a multi-select JIDE combo box in a panel and falls back to a plain Swing JComboBox if
 * creating it throws an Exception. Shared combo-box calls, plus multi-selection, prototype,
 * popup-type and update settings, go to whichever box was built. The JIDE box is a private
 * subclass: when built resetable, its chooser panel gets an extra Reset button that clears the
 * list selection. Action listeners pass through a WeakActionListeners helper, and the nested class
 * keeps its own helper for the Reset button.
 */
package com.daltevex.combobox;

import com.jidesoft.combobox.MultiSelectListChooserPanel;
import com.jidesoft.combobox.MultiSelectListComboBox;
import com.jidesoft.converter.ConverterContext;
import com.daltevex.helper.WeakActionListeners;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.OverlayLayout;

public class MMultiSelectListComboBox extends JPanel implements MAbstractComboBox {

	private MultiSelectListComboBox jideComboBox;
	private JComboBox swingComboBox;

	private final WeakActionListeners actionListeners = new WeakActionListeners();

	/**
	 * Builds the box without a Reset button.
	 */
	public MMultiSelectListComboBox() {
		this(false);
	}

	/**
	 * isResetable goes to the subclass, whose chooser panel then adds a Reset button; the Swing
	 * fallback has no use for it.
	 */
	public MMultiSelectListComboBox(final boolean isResetable) {
		setLayout(new OverlayLayout(this));
		// Only an Exception leads to the Swing fallback; an Error thrown here propagates to the
		// caller.
		try {
			jideComboBox = new MyMultiSelectListComboBox(isResetable);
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

	/**
	 * On the Swing fallback, JComboBox.getSelectedObjects returns a one-element array holding the
	 * selected item, or an empty array when nothing is selected.
	 */
	public Object[] getSelectedObjects() {
		if (jideComboBox != null) {
			return jideComboBox.getSelectedObjects();
		} else {
			return swingComboBox.getSelectedObjects();
		}
	}

	public void setSelectedObjects(final Object[] values) {
		if (jideComboBox != null) {
			jideComboBox.setSelectedObjects(values);
		} else {
			swingComboBox.setSelectedItem(values);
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

	public void setPrototypeDisplayValue(Object o) {
		if (jideComboBox != null) {
			jideComboBox.setPrototypeDisplayValue(o);
		} else {
			swingComboBox.setPrototypeDisplayValue(o);
		}
	}

	/**
	 * Passed straight to the JIDE box; the fallback has no popup type, so the call is dropped.
	 */
	public void setPopupType(final int dropdown) {
		if (jideComboBox != null) {
			jideComboBox.setPopupType(dropdown);
		}
	}

	/**
	 * JIDE-only as well, so it is dropped on the fallback.
	 */
	public void setUpdateOnChange(boolean b) {
		if (jideComboBox != null) {
			jideComboBox.setUpdateOnChange(b);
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
	 * Registers the wrapper from actionListeners.create, which removeActionListener later looks up
	 * through actionListeners.remove(l).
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
	 * Inherited minimum height, width forced to 0, so layouts can narrow the panel freely.
	 */
	@Override
	public Dimension getMinimumSize() {
		final Dimension size = super.getMinimumSize();
		size.width = 0;
		return size;
	}

	/**
	 * Adds the optional Reset button by overriding the factory that builds the list chooser panel;
	 * resetable is fixed once construction is done.
	 */
	private static class MyMultiSelectListComboBox extends MultiSelectListComboBox {

		private final boolean resetable;
		/**
		 * Holds the wrapped listeners for the Reset buttons this box creates, separate from the
		 * outer panel's helper.
		 */
		private final WeakActionListeners actionListeners = new WeakActionListeners();

		public MyMultiSelectListComboBox(boolean resetable) {
			this.resetable = resetable;
		}

		@Override
		protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel dataModel, Class clazz, ConverterContext converterContext) {
			// Resetable boxes get an anonymous panel with two overrides, while others get the
			// superclass panel unchanged.
			if (resetable) {
				final MultiSelectListChooserPanel comp = new MultiSelectListChooserPanel(this.dataModel, clazz, converterContext, getDialogOKAction(), getDialogCancelAction()) {
					@Override
					protected void setupList(JList list) {
						super.setupList(list);
						// Runs after the panel's own setup, so the combo box's setupList works on
						// a list that is already configured.
						MyMultiSelectListComboBox.this.setupList(list);
					}

					@Override
					public Component createButtonPanel(int alignment) {
						// The superclass button panel is cast to JComponent so the Reset button
						// can be added to it.
						final JComponent component = (JComponent) super.createButtonPanel(alignment);
						final JButton resetButton = new JButton("Reset");
						resetButton.addActionListener(MyMultiSelectListComboBox.this.actionListeners.create(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								// getList() is the chooser panel's list, so Reset clears the
								// entries selected there.
								getList().clearSelection();
							}
						}, resetButton));
						component.add(resetButton);
						return component;
					}
				};
				return comp;
			} else {
				final MultiSelectListChooserPanel comp = super.createListChooserPanel(dataModel, clazz, converterContext);
				return comp;
			}
		}
	}
}
