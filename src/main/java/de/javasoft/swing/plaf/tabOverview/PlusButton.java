/*
 * A rotatable button whose icon always comes from the factory's plusIcon field.
 * configurePlusButton refills that field on each UI update, so every plus button made by one
 * factory shows the latest icon built there. The tooltip is the action's short description, and
 * the disabled look reuses the normal icon.
 */
package de.javasoft.swing.plaf.tabOverview;

import de.javasoft.swing.RotatableButton;
import de.javasoft.swing.JYTabbedPane;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Tabs plus button
 */
final class PlusButton extends RotatableButton {
    private TabButtonFactory owner;

    private final JYTabbedPane tabbedPane;

    PlusButton(TabButtonFactory owner, Action action, JYTabbedPane tabbedPane) {
        super();
        this.owner = owner;
        this.tabbedPane = tabbedPane;
        setAction(action);
        // super() already ran updateUI() while the fields were unset: configure again now
        updateUI();
    }

    @Override
    public String getToolTipText(MouseEvent me) {
        return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
    }

    @Override
    public Icon getIcon() {
        return owner.plusIcon;
    }

    @Override
    public Icon getDisabledIcon() {
        return getIcon();
    }
    
    @Override
    public void updateUI() {
        super.updateUI();
        if (owner != null) {
            owner.configurePlusButton(this, tabbedPane);
        }
    }
}
