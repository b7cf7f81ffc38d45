/*
 * Hands every component the same static delegate through createUI and createSharedUI. installUI
 * runs the basic button setup and then casts to CompactButton, so installing it on any other
 * component throws ClassCastException.
 */
package com.daltevex.button.plaf;

import com.daltevex.button.CompactButton;

import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class BasicCompactButtonUI extends BasicButtonUI {
    private static ButtonUI ui = new BasicCompactButtonUI();

	public static ButtonUI createSharedUI(JComponent c) {
        return ui;
    }

	public void installUI(JComponent c) {
		super.installUI(c);
        CompactButton compactButton = (CompactButton) c;
	}
	
	public static ComponentUI createUI(JComponent x){
		return createSharedUI(x);
	}
}
