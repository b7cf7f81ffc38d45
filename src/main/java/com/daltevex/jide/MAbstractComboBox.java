/*
 * Shared contract of the combo-box wrappers in this package, so callers can read and set the
 * selection, swap the model and register item and action listeners whatever widget sits inside.
 */
package com.daltevex.jide;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ComboBoxModel;

public interface MAbstractComboBox {

    void addItemListener(ItemListener itemListener);

    void removeItemListener(ItemListener itemListener);

    Object getSelectedItem();

    void setSelectedItem(Object item);

    void setModel(ComboBoxModel comboBoxModel);

    ComboBoxModel getModel();

    void addActionListener(ActionListener listener);

    void removeActionListener(ActionListener listener);
    
}
