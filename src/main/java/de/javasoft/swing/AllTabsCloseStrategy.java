/*
 * Close filter that lets every tab be closed, whatever pane or tab is passed in.
 */
package de.javasoft.swing;

import de.javasoft.swing.plaf.tabOverview.TabCloseFilter;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

final class AllTabsCloseStrategy implements TabCloseFilter
{

	@Override
	public final boolean canClose(ExtendedTabbedPane abbedPane, TabComponent tab)
	{
		return true;
	}
}
