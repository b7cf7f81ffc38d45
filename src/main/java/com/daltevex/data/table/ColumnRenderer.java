/*
 * Shows Column items in a list or combo box by their display name, using getName, so the list
 * shows the chosen or model column name rather than the Column's toString text.
 */
package com.daltevex.data.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer that displays the column name.
 */
public class ColumnRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Column column = (Column)value;
		// A null entry, such as the optional first element of ColumnsComboBoxModel, is shown as
		// "---".
		if (column != null) {
			return super.getListCellRendererComponent(list, column.getName(), index, isSelected, cellHasFocus);
		} else {
			return super.getListCellRendererComponent(list, "---", index, isSelected, cellHasFocus);
		}
	}

}
