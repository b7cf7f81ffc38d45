/*
 * A JYComboBox that is not focusable and has its popup resizable and size-restorable flags set;
 * setStretchToFit stores its flag in a field.
 */
package com.daltevex.combobox;

import de.javasoft.combobox.JYComboBox;

public class MainJYComboBox extends JYComboBox {

	private boolean stretchToFit;

	public MainJYComboBox() {
		setPopupResizable(true);
		setPopupSizeRestorable(true);
		setFocusable(false);
	}

	public void setStretchToFit(final boolean stretchToFit) {
		this.stretchToFit = stretchToFit;
	}
}
