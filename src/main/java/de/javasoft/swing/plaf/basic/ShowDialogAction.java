/*
 * Action that builds and shows a new tab overview dialog for the tabbed pane and its button
 * factory on every invocation.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.ActionEvent;

import de.javasoft.swing.plaf.tabOverview.TabOverviewDialog;

import javax.swing.AbstractAction;

/**
 * 
 * Shows the tab overview dialog
 *
 */
final class ShowDialogAction extends AbstractAction
{

	private BasicJYTabbedPaneUI ui;

	ShowDialogAction(BasicJYTabbedPaneUI ui)
	{
		super();
		this.ui = ui;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		new TabOverviewDialog(ui.getTabbedPane(), ui.buttonFactory).setVisible(true);
	}

}
