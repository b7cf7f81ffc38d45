/*
 * Action that forwards every invocation to the tab viewport's scrollTabs, with no check of the
 * event.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Scrolls the tabs
 *
 */
final class ScrollTabsAction extends AbstractAction
{

	private BasicJYTabbedPaneUI ui;

	ScrollTabsAction(BasicJYTabbedPaneUI ui)
	{
		super();
		this.ui = ui;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		ui.tabViewport.scrollTabs();
	}

}
