/*
 * Scrolls the tab viewport back to the first tab on a double-click anywhere on the listened
 * component; single clicks and clicks counted beyond two do nothing.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * FirstTabClickListener.java
 * 
 */
final class FirstTabClickListener extends MouseAdapter
{

	private BasicJYTabbedPaneUI ui;

	/**
	 * Constructor
	 */
	FirstTabClickListener(BasicJYTabbedPaneUI ui)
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
			ui.tabViewport.scrollToTab(0);
		}
	}
}
