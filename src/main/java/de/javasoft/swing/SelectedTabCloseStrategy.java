/*
 * Lets a tab be closed only if it is the selected tab; when no tab is selected, the index is -1
 * and nothing can be closed.
 */
package de.javasoft.swing;

import de.javasoft.swing.plaf.tabOverview.TabCloseFilter;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

final class SelectedTabCloseStrategy implements TabCloseFilter
{

	@Override
	public final boolean canClose(ExtendedTabbedPane abbedPane, TabComponent tab)
	{
		int selectedIndex;
		if ((selectedIndex = abbedPane.getSelectedIndex()) >= 0
				&& selectedIndex == tab.getTabIndex())
			return true;
		return false;
	}
}
