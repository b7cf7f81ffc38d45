/*
 * Aligns cell content to the trailing edge: right in left-to-right layouts.
 */
package com.daltevex.util.swing.table;

import javax.swing.SwingConstants;

public final class NumberTableCellRenderer extends SimpleTableCellRenderer {

	public NumberTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.TRAILING);
	}

}
