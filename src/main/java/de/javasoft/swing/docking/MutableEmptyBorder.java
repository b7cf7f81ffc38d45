package de.javasoft.swing.docking;

import javax.swing.border.EmptyBorder;

/**
 * Mutable EmptyBorder.
 */
public final class MutableEmptyBorder extends EmptyBorder {

    /**
     * Constructor
     */
    public MutableEmptyBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    /**
     * Sets the insets of this border.
     *
     * @return <code>true</code> if any inset changed
     */
    boolean setInsets(int top, int left, int bottom, int right) {
        boolean changed;

        // Compared before the fields are overwritten, because afterwards they always match. The
        // result is true if any inset changed.
        changed = this.top != top || this.left != left || this.bottom != bottom || this.right != right;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        return changed;
    }

}
