/*
 * Runnable that looks up the pane's "scrollTabIndexToVisible" action and performs it, passing the
 * tab index as the command string of an ACTION_PERFORMED event.
 */
package de.javasoft.swing;

import java.awt.event.ActionEvent;

import javax.swing.Action;

final class ScrollToTabTask implements Runnable
{

	private ExtendedTabbedPane tabbedPane;

	private final int tabIndex;

	ScrollToTabTask(ExtendedTabbedPane tabbedPane, int tabIndex)
	{
		this.tabbedPane = tabbedPane;
		this.tabIndex = tabIndex;
	}

	@Override
	public final void run()
	{
		Action action;
		(action = tabbedPane.getActionMap().get("scrollTabIndexToVisible"))
				.actionPerformed(new ActionEvent(this, 1001, tabIndex + ""));
	}
}
