/*
 * Right-aligned renderer that formats Number cells with the default-locale NumberFormat and shows
 * other values as empty text.
 */
package com.daltevex.util.swing.table;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

public final class DoubleTableCellRenderer extends SimpleTableCellRenderer {

	NumberFormat formatter;

	public DoubleTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
    protected void setValue(Object value) {
		if (formatter == null) {
            // Created on the first value drawn and reused for every later cell.
            formatter = NumberFormat.getInstance();
        }
		setText((value == null || !(value instanceof Number)) ? "" : formatter.format(value));
	}

}
