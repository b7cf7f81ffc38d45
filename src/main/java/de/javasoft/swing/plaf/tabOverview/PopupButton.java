/*
 * A drop-down button for the list of tabs, aligned as the pane's UI delegate asks, whose popup is
 * a ScrollablePopupMenu. TabButtonFactory.createTabsMenu builds it. Every updateUI call after
 * construction runs configurePopupButton again, which replaces the icon, tooltip and border.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.ScrollablePopupMenu;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * Tabs popup button
 */
final class PopupButton extends SimpleDropDownButton {

    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    PopupButton(TabButtonFactory owner, JYTabbedPane tabbedPane) {
        super();
        this.owner = owner;
        this.tabbedPane = tabbedPane;
        // super() already ran updateUI() while the fields were unset: configure again now
        updateUI();
    }

    @Override
    public float getAlignmentX() {
        // The pane's UI must be a BasicJYTabbedPaneUI, or the cast throws ClassCastException. true
        // asks the delegate for horizontal alignment, false for vertical.
        return ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsAlignment(true);
    }

    @Override
    public float getAlignmentY() {
        return ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsAlignment(false);
    }

    @Override
    public Icon getDisabledIcon() {
        // Returning the normal icon keeps the painted chevron in use when disabled; that icon
        // greys itself from the DISABLED flag.
        return getIcon();
    }

    @Override
    protected JPopupMenu createPopupMenu() {
        ScrollablePopupMenu pm = new ScrollablePopupMenu();
        pm.setName("JYTabbedPane.PopupMenu");
        return pm;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (owner != null) {
            owner.configurePopupButton(this, tabbedPane);
        }
    }
}
