/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockingLayout). The border the dock
 * layout wraps around the content pane: the tree's ToggleCompoundBorder with an empty outer border
 * that makes room for the dockbars, on the sides that are enabled, around the original border.
 */
package de.javasoft.swing.docking;

import java.awt.Insets;

import javax.swing.border.Border;

final class ToggleBorder extends ToggleCompoundBorder {

    /** Enabled sides (2 left, 3 bottom, 4 right) as bits. */
    private int enabledSides;
    private Insets insets = new Insets(0, 0, 0, 0);
    private boolean dragging;
    private boolean rollover;
    private boolean armed;

    private ToggleBorder(MutableEmptyBorder room, Border original) {
        super(room, original, false);
    }

    static ToggleBorder create(Border original, boolean enabled, Insets insets) {
        ToggleBorder border = new ToggleBorder(new MutableEmptyBorder(0, 0, 0, 0), original);
        border.enabledSides = enabled ? (1 << 2) | (1 << 3) | (1 << 4) : 0;
        border.updateInsets(insets);
        return border;
    }

    Border getOriginalBorder() {
        return getTargetBorder();
    }

    void setSideEnabled(int side, boolean enabled) {
        enabledSides = enabled ? enabledSides | (1 << side) : enabledSides & ~(1 << side);
        updateInsets(insets);
    }

    /** Sets the room of the dockbars (negative values count 0); true when it changed. */
    boolean updateInsets(Insets insets) {
        this.insets = insets;
        return applyInsets(Math.max(0, insets.top),
                (enabledSides & (1 << 2)) != 0 ? Math.max(0, insets.left) : 0,
                (enabledSides & (1 << 3)) != 0 ? Math.max(0, insets.bottom) : 0,
                (enabledSides & (1 << 4)) != 0 ? Math.max(0, insets.right) : 0);
    }

    void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    void setRollover(boolean rollover) {
        this.rollover = rollover;
    }

    void setArmed(boolean armed) {
        this.armed = armed;
    }
}
