/*
 * Fills a combo box model with one Column per column of the table model, optionally keeping only
 * numerical columns and optionally starting with a null "no column" entry.
 */
package com.daltevex.data.table;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.TableModel;

public class ColumnsComboBoxModel extends DefaultComboBoxModel {

	public ColumnsComboBoxModel(TableModel dataModel, boolean onlyNumerical, boolean includeNull) {
		if (includeNull) {
			addElement(null);
		}
		for (int c = 0; c < dataModel.getColumnCount(); c++) {
			// The check uses the declared column class: Integer or Double columns pass, but an
			// Object column fails even if its values are numbers.
			if (!onlyNumerical || Number.class.isAssignableFrom(dataModel.getColumnClass(c))) {
				Column column = new Column(dataModel, c);
				addElement(column);
			}
		}
	}

}
