package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.PopupMenuButton;
import de.javasoft.swing.ScrollablePopupMenu;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * Tabs popup button
 */
final class PopupButton extends PopupMenuButton {

    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    /**
     * The fields are assigned before super() so that an updateUI triggered during construction can
     * already use the owner and tabbedPane.
     */
    PopupButton(TabButtonFactory owner, JYTabbedPane tabbedPane) {
        // set before super(), which may already call updateUI()
        this.owner = owner;
        this.tabbedPane = tabbedPane;
        super();
    }

    @Override
    public float getAlignmentX() {
        return ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsAlignment(true);
    }

    @Override
    public float getAlignmentY() {
        return ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsAlignment(false);
    }

    /**
     * The arrow icon paints its own disabled colour, so the normal icon is reused.
     */
    @Override
    public Icon getDisabledIcon() {
        return getIcon();
    }

    /**
     * A scrollable menu keeps a long tab list usable. The name lets styles target it.
     */
    @Override
    protected JPopupMenu createPopupMenu() {
        ScrollablePopupMenu pm = new ScrollablePopupMenu();
        pm.setName("JYTabbedPane.PopupMenu");
        return pm;
    }

    /**
     * The tooltip, icon and insets are reapplied from the factory after each UI update.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        owner.configurePopupButton(this, tabbedPane);
    }
}
