/*
 * Extends a tabbed pane so that page components live in a separate, lazily created content panel,
 * while UI-owned parts are still added to the pane directly. Inserting, removing and moving tabs
 * shift the per-tab background client properties so they stay with their tabs, and these changes,
 * like title, icon and tooltip changes, fire a property change that carries the tab index. Each
 * optional appearance or behaviour setting keeps its value in a lazily created PopupSettings
 * object and is changed through PopupProperties.updatePropertyAndFire. Tab labels and focus are
 * found through the tabs panel that getBasicTabbedPaneUI looks up.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.StyleLookup;
import de.javasoft.swing.plaf.JYTabbedPaneUI;
import de.javasoft.swing.plaf.PopupSettings;
import de.javasoft.swing.plaf.addon.TabbedPaneAddon;
import de.javasoft.swing.plaf.basic.TabsPanel2;
import de.javasoft.swing.plaf.tabOverview.TabCloseFilter;
import de.javasoft.swing.plaf.tabOverview.TabComponent;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * This class extends {@link JTabbedPane} by additional features like the
 * possibility to choose a horizontal/vertical tab alignment, tab styles,
 * scroll buttons, scroll animations, tab reordering by dragging, etc.
 */
public final class ExtendedTabbedPane extends JYTabbedPane implements PopupConfig
{

	/**
	 * True when the running Java version string starts with "1.5."; moveTab then skips reading and
	 * restoring the custom tab component, because getTabComponentAt and setTabComponentAt only
	 * exist from Java 6 on.
	 */
	private static final boolean isJava15 = System.getProperty("java.version")
			.startsWith("1.5.");
	/**
	 * Runs once, when the class is loaded, so the tabbed pane addon is registered with
	 * SyntheticaAddons before any instance is built or asks for its UI delegate.
	 */
	static
	{
		SyntheticaAddons.contribute(new TabbedPaneAddon());
	}
	/**
	 * Created on the first call to getContentPanel; it receives every added component that is not
	 * a UIResource.
	 */
	private JPanel contentPanel;
	private PopupSettings paintSelectedTabBoldProperty;
	private PopupSettings tabGapProperty;
	private PopupSettings horizontalTabAlignmentProperty;
	private PopupSettings verticalTabAlignmentProperty;
	private PopupSettings tabControlsShowStrategyProperty;
	private PopupSettings tabControlsPositionProperty;
	private PopupSettings tabStyleProperty;
	private PopupSettings showScrollButtonsProperty;
	private PopupSettings showPopupButtonProperty;
	private PopupSettings overlapTabsInverseProperty;
	private PopupSettings closeButtonStrategyProperty;
	private PopupSettings tabScrollAnimationProperty;
	private PopupSettings tabReorderProperty;
	private PopupSettings minimumTabSizeProperty;
	private PopupSettings maximumTabSizeProperty;
	private PopupSettings tabsStretchedProperty;
	private PopupSettings tabRotationProperty;
	private PopupSettings showPlusButtonProperty;
	private PopupSettings tabOverviewProperty;
	private PopupSettings tabPreviewOnHoverProperty;
	/**
	 * Each of these three is true only while removeTabAt, insertTab or moveTab, in that order, is
	 * running; each method sets its flag back to false as its last step.
	 */
	private boolean removingTab;
	private boolean insertingTab;
	private boolean movingTab;

	@Override
	public final String getUIClassID()
	{
		// Key under which the look and feel defaults are searched for this pane's UI delegate, in
		// place of the standard tabbed pane key.
		return "JYTabbedPaneUI";
	}

	@Override
	public final void updateUI()
	{
		// Gets the delegate through the SwingX LookAndFeelAddons mechanism, which must supply a
		// JYTabbedPaneUI for this pane.
		setUI(LookAndFeelAddons.getUI(this, JYTabbedPaneUI.class));
	}

	@Override
	public final Component add(Component component)
	{
		return super.add(component);
	}

	@Override
	protected final void addImpl(Component comp, Object constraints,
			int index)
	{
		// Page components go into the content panel. UIResource components, TabContentPanel among
		// them, are added to the pane itself, so adding the content panel never routes it into
		// itself.
		if (!(comp instanceof UIResource))
		{
			getContentPanel().add(comp, constraints, index);
			return;
		}
		super.addImpl(comp, constraints, index);
	}

	/**
	 * Built on first use and given this pane, so it can follow the selected page; every later call
	 * returns the same panel.
	 */
	public final JPanel getContentPanel()
	{
		if (contentPanel == null)
		{
			contentPanel = new TabContentPanel(this);
		}
		return contentPanel;
	}

	/**
	 * Moves the source tab to destination tabindex.
	 */
	public final void moveTab(int source, int dest)
	{
		// Moving a tab onto its own index returns at once, and no tab property is read or
		// rewritten.
		if (source == dest)
			return;
		movingTab = true;
		// Every per-tab attribute is saved before removeTabAt, because removing the tab discards
		// these values along with it.
		String title = this.getTitleAt(source);
		Icon icon = this.getIconAt(source);
		Component c = getComponentAt(source);
		String tooltip = getToolTipTextAt(source);
		boolean enabled = isEnabledAt(source);
		int mnemonic = getMnemonicAt(source);
		Component tab = null;
		if (!isJava15)
		{
			// 1.6
			tab = getTabComponentAt(source);
		}
		// The label belongs to the tab about to be removed, so its text positions and alignments
		// have to be read now.
		JLabel label = getTabLabel(source);
		// These hold the label's text positions and alignments; CENTER is used when the tab content
		// is not a JLabel.
		int horizontalTextPosition = label == null ? SwingConstants.CENTER : label.getHorizontalTextPosition();
		int verticalTextPosition = label == null ? SwingConstants.CENTER : label.getVerticalTextPosition();

		int horizontalAlignment = label == null ? SwingConstants.CENTER : label
				.getHorizontalAlignment();
		int verticalAlignment = label == null ? SwingConstants.CENTER : label
				.getVerticalAlignment();

		// Background and alpha are read before removal, since removeTabAt shifts these client
		// properties down and clears the last slot.
		Color bg = getTabBackground(source);
		Float bgAlpha = getTabBackgroundAlpha(source);
		// dest counts tabs after the removal. Moving tab 1 of four to dest 3 removes it, which
		// leaves three tabs, and then inserts it at 3, the end.
		removeTabAt(source);
		// insertTab shifts the stored backgrounds and clears the slot at dest; the saved bg and
		// bgAlpha are put back there further down.
		insertTab(title, icon, c, tooltip, dest);
		setEnabledAt(dest, enabled);
		// A disabled tab is not selected at its new place. Index source is selected instead, and
		// that index now holds the tab that moved into the slot.
		setSelectedIndex(enabled ? dest : source);
		setMnemonicAt(dest, mnemonic);
		if (!isJava15)
		{
			// 1.6
			setTabComponentAt(dest, tab);
		}
		// The label is fetched again from the tab now at dest, and the saved positions and
		// alignments are applied to it.
		JLabel label2 = getTabLabel(dest);
		if (label2 != null)
		{
			label2.setHorizontalTextPosition(horizontalTextPosition);
			label2.setVerticalTextPosition(verticalTextPosition);

			label2.setHorizontalAlignment(horizontalAlignment);
			label2.setVerticalAlignment(verticalAlignment);

		}
		putTabBackground(bg, bgAlpha, dest);
		movingTab = false;
	}

	/**
	 * Stores color and alpha under keys built from the index, for index 2
	 * "Synthetica.tabbedPane.tab.2.background" and the same key with ".alpha" added. Passing null
	 * removes a key, because putClientProperty treats a null value as a removal.
	 */
	private void putTabBackground(Color color, Float alpha, int tabIndex)
	{
		putClientProperty("Synthetica.tabbedPane.tab." + tabIndex
				+ ".background", color);

		putClientProperty("Synthetica.tabbedPane.tab." + tabIndex
				+ ".background.alpha", alpha);

	}

	/**
	 * Returns null when nothing is stored for that index; the cast assumes the stored value is a
	 * Color.
	 */
	private Color getTabBackground(int tabIndex)
	{
		return (Color) getClientProperty("Synthetica.tabbedPane.tab."
				+ tabIndex + ".background");

	}

	private Float getTabBackgroundAlpha(int tabIndex)
	{
		return (Float) getClientProperty("Synthetica.tabbedPane.tab."
				+ tabIndex + ".background.alpha");

	}

	/**
	 * @param scrollTo
	 *            whether to scroll the selected tab into view.
	 */
	public final void selectTab(int index, boolean scrollTo)
	{
		// The scroll is queued with invokeLater, so it runs on the event thread after the current
		// event is done and the new selection is in place.
		setSelectedIndex(index);
		if (scrollTo)
		{
			SwingUtilities.invokeLater(new ScrollToTabTask(this, index));
		}

	}

	@Override
	public final void addTab(String title, Component component)
	{
		super.addTab(title, component);
	}

	@Override
	public final void insertTab(String title, Icon icon, Component component,
			String tip, int index)
	{
		insertingTab = true;
		// Walks downward from the end so each slot is copied before it is overwritten. With three
		// tabs and index 1, slot 2 moves to 3, then slot 1 moves to 2, and slot 1 is cleared for
		// the new tab.
		for (int i = getTabCount(); i > index; i--)
		{
			putTabBackground(getTabBackground(i - 1),
					getTabBackgroundAlpha(i - 1), i);
		}
		putTabBackground(null, null, index);

		super.insertTab(title, icon, component, tip, index);
		// The old value is null and the new value is the index of the inserted tab.
		firePropertyChange("insertTab", null, index);
		insertingTab = false;
	}

	@Override
	public final void setComponentAt(int index, Component component)
	{
		Component old;
		// The replaced component is taken out of the content panel before the pane swaps in the
		// new one, since the content panel holds all page components.
		if ((old = getComponentAt(index)) != null)
		{
			getContentPanel().remove(old);
		}
		super.setComponentAt(index, component);
	}

	@Override
	public final void removeTabAt(int index)
	{

		removingTab = true;

		// Shifts backgrounds up over the removed slot. With four tabs and index 1, slot 2 goes to
		// 1 and slot 3 goes to 2.
		for (int i = index; i < getTabCount() - 1; i++)
		{
			putTabBackground(getTabBackground(i + 1),
					getTabBackgroundAlpha(i + 1), i);
		}
		// getTabCount still counts the tab being removed, so this clears the last slot, which the
		// shift above has left unneeded.
		putTabBackground(null, null, getTabCount() - 1);
		Component old;
		// The removed page leaves the content panel and has its visibility set to true before the
		// pane drops it.
		if ((old = getComponentAt(index)) != null)
		{
			getContentPanel().remove(old);

			old.setVisible(true);
		}
		super.removeTabAt(index);
		// Fired after the removal, with the removed index as the new value.
		firePropertyChange("removeTab", null, index);
		removingTab = false;
	}

	@Override
	public final void setTitleAt(int index, String title)
	{
		super.setTitleAt(index, title);
		// The old value -1 never equals a valid index, so the change always fires with the tab's
		// index. setIconAt and setToolTipTextAt do the same with "icon" and "toolTipText".
		firePropertyChange("title", -1, index);

	}

	@Override
	public final void setIconAt(int index, Icon icon)
	{
		super.setIconAt(index, icon);
		firePropertyChange("icon", -1, index);
	}

	@Override
	public final void setToolTipTextAt(int index, String tip)
	{
		super.setToolTipTextAt(index, tip);
		firePropertyChange("toolTipText", -1, index);
	}

	@Override
	public final void setMnemonicAt(int index, int mnemonic)
	{
		// Binds Alt plus the mnemonic key, whenever focus is inside the pane, to the
		// "setSelectedTabIndex" action. The tab's own JLabel, if it has one, is then given the
		// same mnemonic before the standard mnemonic is stored.
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(mnemonic, KeyEvent.ALT_MASK),
				"setSelectedTabIndex");
		JLabel label = getTabLabel(index);
		if (label != null)
		{
			label.setDisplayedMnemonic(mnemonic);
		}
		super.setMnemonicAt(index, mnemonic);
	}

	/**
	 * returns the used JLabel displayed on the specified tabIndex
	 */
	private JLabel getTabLabel(int index)
	{
		// Returns null when no tabs panel is found, when no tab exists at the index, or when the
		// tab's content is not a JLabel.
		TabsPanel2 tabbedPaneUI = getBasicTabbedPaneUI();
		if (tabbedPaneUI == null)
		{
			return null;
		}
		TabComponent tab = tabbedPaneUI.getTab(index);
		if (tab != null && tab.getContentComponent() instanceof JLabel)
		{
			return (JLabel) tab.getContentComponent();
		}
		return null;
	}

	///////////////////////////////
	// ADDITIONAL PROPERTIES //
	///////////////////////////////

	public final void setPaintSelectedTabBold(Boolean paintSelectedTabBold,
			boolean bold)
	{
		// Passes the pane, the property name, the settings object, the current value and the new
		// value to PopupProperties, with the three flags true, true, true.
		// setTabControlsShowStrategy and setCloseButtonStrategy pass the same flags.
		PopupProperties.updatePropertyAndFire(this,
				"paintSelectedTabBold",
				paintSelectedTabBoldProperty(), getPaintSelectedTabBold(),
				paintSelectedTabBold, true, true, true);
	}

	public final boolean isPaintSelectedTabBoldSet()
	{
		return paintSelectedTabBoldProperty().isSet();
	}

	public final Boolean getPaintSelectedTabBold()
	{
		return (Boolean) paintSelectedTabBoldProperty().getValue();

	}

	/**
	 * The holder is created lazily, so the getter and isPaintSelectedTabBoldSet can run before any
	 * setter. Every other private settings accessor below works the same way.
	 */
	private PopupSettings paintSelectedTabBoldProperty()
	{
		if (paintSelectedTabBoldProperty == null)
		{
			paintSelectedTabBoldProperty = new PopupSettings();
		}
		return paintSelectedTabBoldProperty;
	}

	@SuppressWarnings("boxing")
	public final void setTabGap(Integer tabGap, boolean gap)
	{
		// Passes the flags true, false, false, as most setters here do.
		PopupProperties.updatePropertyAndFire(this, "tabGap",
				tabGapProperty(), getTabGap(), tabGap, true, false, false);
	}

	public final boolean isTabGapSet()
	{
		return tabGapProperty().isSet();
	}

	public final Integer getTabGap()
	{
		return (Integer) tabGapProperty().getValue();
	}

	private PopupSettings tabGapProperty()
	{
		if (tabGapProperty == null)
		{
			tabGapProperty = new PopupSettings();
		}
		return tabGapProperty;
	}

	public final void setHorizontalTabAlignment(Integer h, boolean b)
	{
		// No public getter exists for this alignment, so the current value is read straight from
		// its settings object and cast to Integer; setVerticalTabAlignment works the same way.
		PopupProperties.updatePropertyAndFire(this,
				"horizontalTabAlignment",
				horizontalTabAlignmentProperty(), (Integer) horizontalTabAlignmentProperty()
						.getValue(), h, true, false, false);
	}

	public final boolean isHorizontalTabAlignmentSet()
	{
		return horizontalTabAlignmentProperty().isSet();
	}

	private PopupSettings horizontalTabAlignmentProperty()
	{
		if (horizontalTabAlignmentProperty == null)
		{
			horizontalTabAlignmentProperty = new PopupSettings();
		}
		return horizontalTabAlignmentProperty;
	}

	public final void setVerticalTabAlignment(Integer v, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"verticalTabAlignment",
				verticalTabAlignmentProperty(), (Integer) verticalTabAlignmentProperty()
						.getValue(), v, true, false, false);
	}

	public final boolean isVerticalTabAlignmentSet()
	{
		return verticalTabAlignmentProperty().isSet();
	}

	private PopupSettings verticalTabAlignmentProperty()
	{
		if (verticalTabAlignmentProperty == null)
		{
			verticalTabAlignmentProperty = new PopupSettings();
		}
		return verticalTabAlignmentProperty;
	}

	public final void setTabControlsShowStrategy(TabControlsShowStrategy show,
			boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabControlsShowStrategy",
				tabControlsShowStrategyProperty(), getTabControlsShowStrategy(),
				show, true, true, true);
	}

	public final boolean isTabControlsShowStrategySet()
	{
		return tabControlsShowStrategyProperty().isSet();
	}

	public final TabControlsShowStrategy getTabControlsShowStrategy()
	{
		return (TabControlsShowStrategy) tabControlsShowStrategyProperty().getValue();
	}

	private PopupSettings tabControlsShowStrategyProperty()
	{
		if (tabControlsShowStrategyProperty == null)
		{
			tabControlsShowStrategyProperty = new PopupSettings();
		}
		return tabControlsShowStrategyProperty;
	}

	public final void setTabControlsPosition(
			TabControlsPosition tabControlsPosition, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabControlsPosition",
				tabControlsPositionProperty(), getTabControlsPosition(),
				tabControlsPosition, true, false, false);
	}

	public final boolean isTabControlsPositionSet()
	{
		return tabControlsPositionProperty().isSet();
	}

	public final TabControlsPosition getTabControlsPosition()
	{
		return (TabControlsPosition) tabControlsPositionProperty().getValue();
	}

	private PopupSettings tabControlsPositionProperty()
	{
		if (tabControlsPositionProperty == null)
		{
			tabControlsPositionProperty = new PopupSettings();
		}
		return tabControlsPositionProperty;
	}

	public final void setTabStyle(TabStyle tabStyle, boolean b)
	{
		// Passes the flags true, false, true, as setOverlapTabsInverse also does.
		PopupProperties
				.updatePropertyAndFire(this,
						"tabStyle",
						tabStyleProperty(), getTabStyle(),
						tabStyle, true, false,
						true);
	}

	public final boolean isTabStyleSet()
	{
		return tabStyleProperty().isSet();
	}

	public final TabStyle getTabStyle()
	{
		return (TabStyle) tabStyleProperty().getValue();
	}

	private PopupSettings tabStyleProperty()
	{
		if (tabStyleProperty == null)
		{
			tabStyleProperty = new PopupSettings();
		}
		return tabStyleProperty;
	}

	public final void setShowScrollButtons(Boolean show, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"showScrollButtons",
				showScrollButtonsProperty(), getShowScrollButtons(), show, true,
				false, false);
	}

	public final boolean isShowScrollButtonsSet()
	{
		return showScrollButtonsProperty().isSet();
	}

	public final Boolean getShowScrollButtons()
	{
		return (Boolean) showScrollButtonsProperty().getValue();
	}

	private PopupSettings showScrollButtonsProperty()
	{
		if (showScrollButtonsProperty == null)
		{
			showScrollButtonsProperty = new PopupSettings();
		}
		return showScrollButtonsProperty;
	}

	public final void setShowPopupButton(Boolean show, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"showPopupButton",
				showPopupButtonProperty(), getShowPopupButton(), show, true, false,
				false);
	}

	public final boolean isShowPopupButtonSet()
	{
		return showPopupButtonProperty().isSet();
	}

	public final Boolean getShowPopupButton()
	{
		return (Boolean) showPopupButtonProperty().getValue();
	}

	private PopupSettings showPopupButtonProperty()
	{
		if (showPopupButtonProperty == null)
		{
			showPopupButtonProperty = new PopupSettings();
		}
		return showPopupButtonProperty;
	}

	public final void setOverlapTabsInverse(Boolean overlap,
			boolean b)
	{
		// The property name used here is "overlapTabsInvers", and listeners have to match exactly
		// that string.
		PopupProperties.updatePropertyAndFire(this,
				"overlapTabsInvers",
				overlapTabsInverseProperty(), getOverlapTabsInverse(), overlap, true,
				false, true);
	}

	public final boolean isOverlapTabsInverseSet()
	{
		return overlapTabsInverseProperty().isSet();
	}

	public final Boolean getOverlapTabsInverse()
	{
		return (Boolean) overlapTabsInverseProperty().getValue();
	}

	private PopupSettings overlapTabsInverseProperty()
	{
		if (overlapTabsInverseProperty == null)
		{
			overlapTabsInverseProperty = new PopupSettings();
		}
		return overlapTabsInverseProperty;
	}

	public final void setCloseButtonStrategy(TabCloseFilter filter, boolean b)
	{
		// Takes any TabCloseFilter, for instance a CloseButtonMode constant, which itself
		// implements the filter.
		PopupProperties.updatePropertyAndFire(this,
				"closeButtonStrategy",
				closeButtonStrategyProperty(), getCloseButtonStrategy(), filter,
				true, true, true);
	}

	public final boolean isCloseButtonStrategySet()
	{
		return closeButtonStrategyProperty().isSet();
	}

	public final TabCloseFilter getCloseButtonStrategy()
	{
		return (TabCloseFilter) closeButtonStrategyProperty().getValue();
	}

	private PopupSettings closeButtonStrategyProperty()
	{
		if (closeButtonStrategyProperty == null)
		{
			closeButtonStrategyProperty = new PopupSettings();
		}
		return closeButtonStrategyProperty;
	}

	public final void setTabScrollAnimationEnabled(Boolean value,
			boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabScrollAnimationEnabled",
				tabScrollAnimationProperty(), getTabScrollAnimationEnabled(),
				value, true, false, false);
	}

	public final boolean isTabScrollAnimationEnabledSet()
	{
		return tabScrollAnimationProperty().isSet();
	}

	public final Boolean getTabScrollAnimationEnabled()
	{
		return (Boolean) tabScrollAnimationProperty().getValue();

	}

	private PopupSettings tabScrollAnimationProperty()
	{
		if (tabScrollAnimationProperty == null)
		{
			tabScrollAnimationProperty = new PopupSettings();
		}
		return tabScrollAnimationProperty;
	}

	public final void setTabReorderByDraggingEnabled(Boolean reorder)
	{
		// Delegates with false as the first flag; no other setter here passes anything but true in
		// that position.
		setTabReorderByDraggingEnabled(reorder, false);
	}

	public final void setTabReorderByDraggingEnabled(Boolean reorder,
			boolean b)
	{
		// The caller's b is passed as the first flag, where every other setter passes true.
		PopupProperties.updatePropertyAndFire(this,
				"tabReorderByDraggingEnabled",
				tabReorderProperty(), getTabReorderByDraggingEnabled(), reorder,
				b, false, false);
	}

	public final boolean isTabReorderByDraggingEnabledSet()
	{
		return tabReorderProperty().isSet();
	}

	public final Boolean getTabReorderByDraggingEnabled()
	{
		return (Boolean) tabReorderProperty().getValue();
	}

	private PopupSettings tabReorderProperty()
	{
		if (tabReorderProperty == null)
		{
			tabReorderProperty = new PopupSettings();
		}
		return tabReorderProperty;
	}

	public final void setMinimumTabSize(Integer min, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"minimumTabSize", minimumTabSizeProperty(),
				getMinimumTabSize(), min, true, false, false);
	}

	public final boolean isMinimumTabSizeSet()
	{
		return minimumTabSizeProperty().isSet();
	}

	public final Integer getMinimumTabSize()
	{
		return (Integer) minimumTabSizeProperty().getValue();
	}

	private PopupSettings minimumTabSizeProperty()
	{
		if (minimumTabSizeProperty == null)
		{
			minimumTabSizeProperty = new PopupSettings();
		}
		return minimumTabSizeProperty;
	}

	public final void setMaximumTabSize(Integer max, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"maximumTabSize", maximumTabSizeProperty(),
				getMaximumTabSize(), max, true, false, false);
	}

	public final boolean isMaximumTabSizeSet()
	{
		return maximumTabSizeProperty().isSet();
	}

	public final Integer getMaximumTabSize()
	{
		return (Integer) maximumTabSizeProperty().getValue();
	}

	private PopupSettings maximumTabSizeProperty()
	{
		if (maximumTabSizeProperty == null)
		{
			maximumTabSizeProperty = new PopupSettings();
		}
		return maximumTabSizeProperty;
	}

	public final void setTabsStretchedEnabled(Boolean enabled, boolean b)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabsStretchedEnabled", tabsStretchedProperty(),
				getTabsStretchedEnabled(), enabled, true, false, false);
	}

	public final boolean isTabsStretchedEnabledSet()
	{
		return tabsStretchedProperty().isSet();
	}

	public final Boolean getTabsStretchedEnabled()
	{
		return (Boolean) tabsStretchedProperty().getValue();
	}

	private PopupSettings tabsStretchedProperty()
	{
		if (tabsStretchedProperty == null)
		{
			tabsStretchedProperty = new PopupSettings();
		}
		return tabsStretchedProperty;
	}

	public final void setTabRotationEnabled(Boolean flag, boolean hide)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabRotationEnabled", tabRotationProperty(),
				getTabRotationEnabled(), flag, true, false, false);
	}

	public final boolean isTabRotationEnabledSet()
	{
		return tabRotationProperty().isSet();
	}

	public final Boolean getTabRotationEnabled()
	{
		return (Boolean) tabRotationProperty().getValue();
	}

	private PopupSettings tabRotationProperty()
	{
		if (tabRotationProperty == null)
		{
			tabRotationProperty = new PopupSettings();
		}
		return tabRotationProperty;
	}

	public final void setShowPlusButton(Boolean enabled, boolean hide)
	{
		// No getter exists for this setting, so the current value comes directly from its settings
		// object.
		PopupProperties.updatePropertyAndFire(this,
				"showPlusButton", showPlusButtonProperty(),
				(Boolean) showPlusButtonProperty().getValue(), enabled, true, false, false);
	}

	public final boolean isShowPlusButtonSet()
	{
		return showPlusButtonProperty().isSet();
	}

	private PopupSettings showPlusButtonProperty()
	{
		if (showPlusButtonProperty == null)
		{
			showPlusButtonProperty = new PopupSettings();
		}
		return showPlusButtonProperty;
	}

	public final void setTabOverviewEnabled(Boolean enabled, boolean hide)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabOverviewEnabled", tabOverviewProperty(),
				getTabOverviewEnabled(), enabled, true, false, false);
	}

	public final boolean isTabOverviewEnabledSet()
	{
		return tabOverviewProperty().isSet();
	}

	public final Boolean getTabOverviewEnabled()
	{
		return (Boolean) tabOverviewProperty().getValue();
	}

	private PopupSettings tabOverviewProperty()
	{
		if (tabOverviewProperty == null)
		{
			tabOverviewProperty = new PopupSettings();
		}
		return tabOverviewProperty;
	}

	public final void setTabPreviewOnHoverEnabled(Boolean enabled, boolean hide)
	{
		PopupProperties.updatePropertyAndFire(this,
				"tabPreviewOnHoverEnabled",
				tabPreviewOnHoverProperty(), getTabPreviewOnHoverEnabled(),
				enabled, true, false, false);
	}

	public final boolean isTabPreviewOnHoverEnabledSet()
	{
		return tabPreviewOnHoverProperty().isSet();
	}

	public final Boolean getTabPreviewOnHoverEnabled()
	{
		return (Boolean) tabPreviewOnHoverProperty().getValue();
	}

	private PopupSettings tabPreviewOnHoverProperty()
	{
		if (tabPreviewOnHoverProperty == null)
		{
			tabPreviewOnHoverProperty = new PopupSettings();
		}
		return tabPreviewOnHoverProperty;
	}

	/**
	 * The override is public, which widens Component's protected method, so code outside the class
	 * hierarchy can fire property changes on this pane.
	 */
	@Override
	public final void firePropertyChange(String propertyname, Object oldvalue,
			Object newValue)
	{
		super.firePropertyChange(propertyname, oldvalue, newValue);
	}

	@Override
	public final boolean hasFocus()
	{

		TabsPanel2 tabbedPane;

		// Focus can sit on a tab component inside the tabs panel rather than on the pane; any
		// focused tab makes the pane report that it has focus.
		if ((tabbedPane = getBasicTabbedPaneUI()) != null)
		{

			// The tab collection is copied into an array first, and the loop runs over that copy.
			TabComponent[] components = (TabComponent[]) tabbedPane.getTabs()
					.toArray(new TabComponent[0]);
			for (TabComponent comp : components)
			{
				if (comp.hasFocus())
				{
					return true;
				}
			}
		}

		// Used when no tabs panel exists or no tab holds focus.
		return super.hasFocus();
	}

	/**
	 * Looks up the tabs panel that belongs to this tabbed pane.
	 */
	final TabsPanel2 getBasicTabbedPaneUI()
	{
		 // The result can be null, and getTabLabel and hasFocus check for that; paint code in
		 // TabContentPanel assumes it is present.
		 return (TabsPanel2)StyleLookup.findComponent(TabsPanel2.class, this);
	}

}
