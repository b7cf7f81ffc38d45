package de.javasoft.swing.plaf.tabOverview;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Close button of the tab preview panels
 */
final class PreviewCloseButton extends JButton {

    private TabButtonFactory owner;

    PreviewCloseButton(TabButtonFactory owner, Action action) {
        super();
        this.owner = owner;
        setAction(action);
        // super() already ran updateUI() while the fields were unset: configure again now
        updateUI();
    }

    /**
     * The icon draws its own disabled colour, so the normal icon is reused when disabled.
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
     * The icon and insets are reapplied after every UI update.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        if (owner != null) {
            owner.configurePreviewCloseButton(this);
        }
    }
}
