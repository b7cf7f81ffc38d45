/*
 * A plain button that scrolls the tab strip back or forth through its action. getIcon picks one of
 * four icons the factory keeps. configureScrollButton refills the right and down icons for forward
 * buttons and the left and up icons for backward ones. Because the choice is made on each call,
 * the arrow follows the pane's current placement and orientation.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Tabs forward/backward scroll buttons
 */
final class ScrollButton extends JButton {

    private TabButtonFactory owner;
    private final JYTabbedPane tabbedPane;

    private final boolean forward;

    ScrollButton(TabButtonFactory owner, Action action, JYTabbedPane tabbedPane, boolean forward) {
        super();
        this.owner = owner;
        this.tabbedPane = tabbedPane;
        this.forward = forward;
        setAction(action);
        // super() already ran updateUI() while the fields were unset: configure again now
        updateUI();
    }

    @Override
    public float getAlignmentX() {
        return ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsAlignment(true);
    }

    @Override
    public float getAlignmentY() {
        return ((BasicJYTabbedPaneUI) tabbedPane.getUI()).getControlsAlignment(false);
    }

    @Override
    public String getToolTipText(MouseEvent me) {
        return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
    }

    @Override
    public Icon getIcon() {
        boolean leftToRight = tabbedPane.getComponentOrientation().isLeftToRight();
        int tabPlacement = tabbedPane.getTabPlacement();
        if (tabPlacement == TOP || tabPlacement == BOTTOM) {
            // On horizontal strips, forward points right in left-to-right panes and left in
            // right-to-left panes, and backward is the reverse. For example, a forward button in a
            // right-to-left TOP pane gets leftIcon.
            if ((leftToRight && forward) || (!leftToRight && !forward)) {
                return owner.rightIcon;
            } else {
                return owner.leftIcon;
            }
        } else {
            // On vertical strips orientation is not consulted: forward is down and backward is up.
            if (forward) {
                return owner.downIcon;
            } else {
                return owner.upIcon;
            }
        }
    }

    @Override
    public Icon getDisabledIcon() {
        return getIcon();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (owner != null) {
            owner.configureScrollButton(this, tabbedPane, forward);
        }
    }
}
