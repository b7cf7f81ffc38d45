package de.javasoft.swing.plaf.basic;

import de.javasoft.synthetica.addons.IconUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * TabSelectAction selects the tab with the given index.
 * 
 */
final class TabSelectAction extends AbstractAction
{

	/**
	 * The TabScrollController that creates this action
	 */
	private TabScrollController owner;
	/**
	 * The index of the tab that should be selected on action
	 */
	private int index;
	
	/**
	 * Creates a new action with the given controller, index, name and icon.
	 */
	public TabSelectAction(TabScrollController controller, int index, String name, Icon icon)
	{
		super();
		this.owner = controller;
		this.index = index;
		
		putValue(NAME, name);
		// Icons larger than 16 in either dimension are scaled to 16 by 16. Null and small icons
		// are kept as they are.
		putValue(SMALL_ICON, icon == null ? null : icon.getIconWidth() > 16 || icon.getIconHeight() > 16 
				? IconUtils.scaleIcon(icon, 16, 16) : icon);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.ui.tabPane.setSelectedIndex(index);
		// Fonts are updated after selecting the tab and before scrolling, so scrolling works with
		// the new tab sizes.
		owner.ui.updateTabFonts();
		owner.scrollToTab(index);
	}

}
