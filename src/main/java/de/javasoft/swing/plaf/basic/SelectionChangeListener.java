/*
 * Reacts to tab selection changes by refreshing the tab components and their borders, then handing
 * keyboard focus to the newly selected tab's component.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.BaseTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens for any selection changes in the TabbedPane
 * 
 */
final class SelectionChangeListener implements ChangeListener
{

	private BasicJYTabbedPaneUI ui;

	SelectionChangeListener(BasicJYTabbedPaneUI ui)
	{
		super();
		this.ui = ui;
	}

	@Override
	public final void stateChanged(ChangeEvent e)
	{
		ui.refreshTabComponents();
		ui.updateTabBorders();
		
		BaseTabbedPane tp = (BaseTabbedPane) e.getSource();
		int index = tp.getSelectedIndex();
		// Focus moves only if the pane already had it, a tab is selected (the index is -1
		// otherwise), that tab is enabled and a component exists for it; the source must be a
		// BaseTabbedPane or the cast above throws.
		if (tp.hasFocus() && index >= 0 && tp.isEnabledAt(index) && ui.tabList.getTab(index) != null)
		{
			ui.tabList.getTab(index).requestFocus();
		}
	}

}
