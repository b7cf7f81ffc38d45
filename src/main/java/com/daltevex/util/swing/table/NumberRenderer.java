/*
 * Right-aligned SwingX table renderer for numbers, using SwingX's NUMBER_TO_STRING conversion by
 * default or a caller-supplied NumberFormat.
 */
package com.daltevex.util.swing.table;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.StringValue;
import org.jdesktop.swingx.renderer.StringValues;

public class NumberRenderer extends DefaultTableRenderer {

	public NumberRenderer() {
		super(StringValues.NUMBER_TO_STRING, SwingConstants.RIGHT);

	}

	public NumberRenderer(final NumberFormat format) {
		super(
				new StringValue() {
					public String getString(Object value) {
						// A null value or null format shows an empty cell; a non-Number value
						// makes NumberFormat throw IllegalArgumentException.
						if (value != null && format != null) {
							return format.format(value);
						} else {
							return "";
						}
					}
				},
				SwingConstants.RIGHT);
	}
}
