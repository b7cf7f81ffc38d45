package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.RotatableButton;
import de.javasoft.swing.JYTabbedPane;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Tab close button
 */
final class CloseButton extends RotatableButton {

    private TabButtonFactory owner;

    private final TabComponent tab;
    private final JYTabbedPane tabbedPane;

    CloseButton(TabButtonFactory owner, Action action, TabComponent tab, JYTabbedPane tabbedPane) {
        super();
        this.owner = owner;
        this.tab = tab;
        this.tabbedPane = tabbedPane;
        setAction(action);
        // super() already ran updateUI() while the fields were unset: configure again now
        updateUI();
    }

    /**
     * Enablement follows the tab, not the action or the button's own enabled flag; while super()
     * runs the tab is not set yet, and the button's own flag answers.
     */
    @Override
    public boolean isEnabled() {
        return tab == null ? super.isEnabled() : tab.isEnabled();
    }

    /**
     * The normal icon is also used when disabled, because the painted icon draws its own disabled
     * colour.
     */
    @Override
    public Icon getDisabledIcon() {
        return getIcon();
    }

    @Override
    public String getToolTipText(MouseEvent me) {
        return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
    }

    /**
     * Re-applying the configuration after super.updateUI keeps the icon and insets consistent with
     * the new style.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        if (owner != null) {
            owner.configureCloseButton(this, tabbedPane, tab);
        }
    }
}
