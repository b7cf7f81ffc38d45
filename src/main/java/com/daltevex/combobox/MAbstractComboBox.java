/*
 * Declares the combo-box calls that the panel wrappers in this package pass on to the inner box
 * they hold: item and action listeners, the selected item and the model.
 */
package com.daltevex.combobox;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;

public interface MAbstractComboBox {

	void addItemListener(ItemListener aListener);

	void removeItemListener(ItemListener aListener);

	Object getSelectedItem();

	void setSelectedItem(Object anObj);

	void setModel(ComboBoxModel aModel);

	ComboBoxModel getModel();

	void addActionListener(ActionListener l);

	void removeActionListener(ActionListener l);
}
