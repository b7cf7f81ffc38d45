/*
 * Cell editor that right-aligns text in the JTextField component it inherits from
 * GenericCellEditor.
 */
package com.daltevex.util.swing.table;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NumberCellEditor extends GenericCellEditor {

	public NumberCellEditor() {
		((JTextField) getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
