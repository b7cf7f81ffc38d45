/*
 * Shows items that are UICommand objects by the value of their title property; any other item goes
 * to the default list renderer unchanged.
 */
package com.daltevex.swing;

import com.daltevex.common.command.UICommand;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box whose commands show by their title (for example the datasets a server offers).
 */
public class MComboBox<E> extends JComboBox<E> {

    public MComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The swap is for display only, so the combo box's items and its selection stay
                // the command objects themselves.
                final Object shown = value instanceof UICommand ? ((UICommand) value).titleProperty().getValue() : value;
                return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
            }
        });
    }
}
