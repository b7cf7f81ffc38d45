/*
 * On a double-click, scrolls the tab viewport to the last tab; other click counts are ignored.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * LastTabClickListener.java
 * 
 */
final class LastTabClickListener extends MouseAdapter
{

	private BasicJYTabbedPaneUI ui;

	/**
	 * Constructor
	 */
	LastTabClickListener(BasicJYTabbedPaneUI ui)
	{
		super();
		this.ui = ui;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			// With no tabs, getTabCount() - 1 passes -1 to scrollToTab.
			ui.tabViewport.scrollToTab(ui.tabPane.getTabCount() - 1);
		}
	}
}
