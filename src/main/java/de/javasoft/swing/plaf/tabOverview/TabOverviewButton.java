/*
 * A rotatable button that runs the action given to TabButtonFactory.createMenuButton, aligned as
 * the pane's UI delegate asks. Its tooltip text is the action's short description. Each updateUI
 * call after construction reruns configureTabOverviewButton to rebuild the icon, tooltip and
 * border.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.RotatableButton;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Tab overview button
 */
final class TabOverviewButton extends RotatableButton {
    private TabButtonFactory owner;
    private final JYTabbedPane tabbedPane;

    TabOverviewButton(TabButtonFactory owner, Action action, JYTabbedPane tabbedPane) {
        super();
        this.owner = owner;
        this.tabbedPane = tabbedPane;
        setAction(action);
        // super() already ran updateUI() while the fields were unset: configure again now
        updateUI();
    }

    @Override
    public float getAlignmentX() {
        // true asks the delegate for horizontal alignment, false for vertical. The pane's UI must
        // be a BasicJYTabbedPaneUI or the cast fails.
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
    public Icon getDisabledIcon() {
        return getIcon();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (owner != null) {
            owner.configureTabOverviewButton(this, tabbedPane);
        }
    }
}
