package com.daltevex.application.info.scope.v3.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * BasicInfoScopeMainPanelUI
 *
 */
public class BasicInfoScopeMainPanelUI extends InfoScopeMainPanelUI {

	/**
	 * One shared delegate serves every component, so it must hold no per-component state.
	 */
	private static InfoScopeMainPanelUI instance = new BasicInfoScopeMainPanelUI();

	/**
	 * Returns an instance of the UI delegate for the specified component.
	 * This method is used by UIManager to see whether this UI delegate
	 * can be used to draw the specified component, and, if so, to obtain
	 * the UI delegate.
	 *
	 * @param c the component where this UI delegate is being installed
	 * @return the ComponentUI object which acts as this component's UI
	 * @see #uninstallUI
	 * @see JComponent#setUI
	 * @see JComponent#updateUI
	 */
	public static ComponentUI createUI(JComponent c) {
		return instance;
	}

}
