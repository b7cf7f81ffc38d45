/*
 * Shares one static delegate among every component it is installed on. installUI runs the basic
 * button setup and then casts to CompactToggleButton, so installing it on any other component type
 * throws ClassCastException.
 */
package com.daltevex.button.plaf;

import com.daltevex.button.CompactToggleButton;

import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class BasicCompactToggleButtonUI extends BasicButtonUI {
	private static ButtonUI ui = new BasicCompactToggleButtonUI();

    public static ButtonUI createSharedUI(JComponent c) {
        return ui;
    }

	public void installUI(JComponent c) {
		super.installUI(c);
        CompactToggleButton compactButton = (CompactToggleButton) c;
	}
	
	public static ComponentUI createUI(JComponent x){
		return createSharedUI(x);
	}
}
