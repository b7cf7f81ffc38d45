package de.javasoft.swing.plaf.basic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Scrolls the tabs backward, the action of the backward scroll button
 *
 */
final class StopScrollAction extends AbstractAction
{

	private BasicJYTabbedPaneUI ui;

	StopScrollAction(BasicJYTabbedPaneUI ui)
	{
		super();
		this.ui = ui;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// This only forwards to the viewport's scrollBackward.
		ui.tabViewport.scrollBackward();
	}


}
