package com.daltevex.docking;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * The label that displays the dockable title in title bars
 */

final class TitleLabel extends JLabel {

    /**
     * The title bar that owns this label
     */
    private DockingViewTitleBar owner;

    /**
     * Creates a new <code>TitleLabel</code>
     */
    TitleLabel(DockingViewTitleBar owner) {
        super();
        this.owner = owner;
    }

    /**
     * Returns the minimum size of this labels.
     *
     * @return the minimum size
     */
    @Override
    public final Dimension getMinimumSize() {
        // Minimum width is only the icon width, letting the text shrink away entirely; height
        // keeps the label's own minimum.
        int w = getIcon() == null ? 0 : getIcon().getIconWidth();
        return new Dimension(w, super.getMinimumSize().height);
    }

    /**
     * Returns the foreground color
     * @return the color
     */
    @Override
    public final Color getForeground() {
        // May return null if the owner's color for that state was never set. The owner is not set
        // yet while the JLabel constructor installs the UI.
        if (owner == null)
            return super.getForeground();
        if (owner.isActive())
            return owner.getActiveForeground();
        return owner.getInactiveForeground();
    }

    /**
     * Returns the font to display.
     *
     * @return the font
     */
    @Override
    public final Font getFont() {
        return owner == null ? super.getFont() : owner.getFont();
    }

    /**
     * Returns `false'; the label never takes the focus.
     *
     * @return always `false'
     */
    @Override
    public final boolean isFocusable() {
        return false;
    }

}
