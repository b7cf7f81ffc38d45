package com.daltevex.docking;

/**
 * Model describing the state of a dockable.
 */
public final class DockableState {

    private boolean visible;

    private DockingType type;

    /**
     * Returns the visible flag.
     *
     * @return <code>true</code> if dockable is visible
     */
    final boolean isVisible() {
        return visible;
    }

    /**
     * A dockable whose type has never been set is not floating.
     */
    final boolean isFloating() {
        if (DockingType.FLOATING == type) {
            return true;
        } 
        return false;
    }

    /**
     * Sets the visible flag
     *
     * @param b visible flag
     */
    final void setVisible(boolean b) {
        this.visible = b;
    }

    /**
     * Sets the docking type.
     *
     * @param type docking type
     */
    final void setType(DockingType type) {
        // A null type is rejected, so once set, the type is never null.
        if (type == null) {
            throw new IllegalArgumentException("type cannot be null");
        }

        this.type = type;
        if (DockingType.DOCKED == this.type || DockingType.SLIDING == this.type) {
        }
    }
}
