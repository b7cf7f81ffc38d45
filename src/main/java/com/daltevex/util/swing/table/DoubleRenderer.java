/*
 * Right-aligned number renderer identical to NumberRenderer, optionally formatting with a given
 * NumberFormat.
 */
package com.daltevex.util.swing.table;

import java.text.NumberFormat;

public class DoubleRenderer extends NumberRenderer {

	public DoubleRenderer() {
		super();
	}

	public DoubleRenderer(NumberFormat formatter) {
		super(formatter);
	}
}
