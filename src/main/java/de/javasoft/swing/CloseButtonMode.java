package de.javasoft.swing;

import de.javasoft.swing.plaf.tabOverview.TabCloseFilter;
import de.javasoft.swing.plaf.tabOverview.TabComponent;

/**
 * This enumeration defines how the close button behaves.
 * <li> {@link CloseButtonMode#NONE} means that there is no close button shown
 * for each tab.</li>
 * <li> {@link CloseButtonMode#SELECTED_TAB} means that there is only a close
 * button shown for the selected tab.</li>
 * <li> {@link CloseButtonMode#ALL_TABS} means that there is a close button
 * shown for every single tab.</li> Use
 * {@link CloseButtonMode#fromName(java.lang.String)} to parse a string for the
 * corresponding enum constant.
 */
public enum CloseButtonMode implements TabCloseFilter
{
	/**
	 * Defines no close button
	 */
	NONE(null),
	/**
	 * Close button only for selected tabs
	 */
	SELECTED_TAB(new SelectedTabCloseStrategy()),
	/**
	 * Close button for every single tab
	 */
	ALL_TABS(new AllTabsCloseStrategy());

	/**
	 * Null only for NONE.
	 */
	private TabCloseFilter closeStrategy;

	private CloseButtonMode(TabCloseFilter delegate)
	{
		this.closeStrategy = delegate;
	}

	@Override
	public final boolean canClose(ExtendedTabbedPane abbedPane,
			TabComponent tab)
	{
		// No delegate means no tab may show a close button.
		if (closeStrategy == null)
			return false;
		return closeStrategy.canClose(abbedPane, tab);
	}

	/**
	 * Parses the specified string for the according {@link CloseButtonMode}:
	 * <li>{@link CloseButtonMode#NONE}</li>
	 * <li>{@link CloseButtonMode#SELECTED_TAB}</li>
	 * <li>{@link CloseButtonMode#ALL_TABS}</li>
	 * 
	 * @see Enum#valueOf(Class, String)
	 */
	public static CloseButtonMode fromName(String name)
	{
		// Names are matched exactly against the constants. An unknown name throws
		// IllegalArgumentException, and a null name throws NullPointerException.
		return CloseButtonMode.valueOf(CloseButtonMode.class, name);
	}
}
