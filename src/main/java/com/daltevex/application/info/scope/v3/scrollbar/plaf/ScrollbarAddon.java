/*
 * Registers the ScrollbarUI class name after the inherited defaults: the Synth class when
 * isSynth() holds, otherwise the basic class. The names are strings that must match those classes
 * exactly.
 */
package com.daltevex.application.info.scope.v3.scrollbar.plaf;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class ScrollbarAddon extends AbstractComponentAddon {

	public ScrollbarAddon() {
		super("ScrollbarAddon");
	}

	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list) {
		if (isSynth()) {
			super.addBasicDefaults(addon, list);
			list.add("ScrollbarUI", "com.daltevex.application.info.scope.v3.scrollbar.plaf.SynthScrollbarUI");
		} else {
			super.addBasicDefaults(addon, list);
			list.add("ScrollbarUI", "com.daltevex.application.info.scope.v3.scrollbar.plaf.BasicScrollbarUI");
		}
	}
}
