/*
 * Compound border in which the side chosen by the inside flag is a MutableEmptyBorder with
 * changeable insets, while getTargetBorder returns the other side.
 */
package de.javasoft.swing.docking;

import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

class ToggleCompoundBorder extends CompoundBorder {
	private static Insets ZERO_INSETS = new Insets(0, 0, 0, 0);
	private boolean inside;

	protected ToggleCompoundBorder(Border outsideBorder, Border insideBorder, boolean isInside) {
		super(outsideBorder, insideBorder);
		inside = isInside;
	}

	public final boolean setInsets(Insets insets) {
		// Null insets are applied as zero on every side.
		if (insets == null) {
			insets = ZERO_INSETS;
		}

		return applyInsets(insets.top, insets.left, insets.bottom, insets.right);
	}

	public boolean applyInsets(int top, int left, int bottom, int right) {
        MutableEmptyBorder border;

        // The cast requires that side to be a MutableEmptyBorder; the result tells whether any
        // inset changed.
        border = (MutableEmptyBorder) (inside ? getInsideBorder() : getOutsideBorder());
        return border.setInsets(top, left, bottom, right);
	}

	public final Border getTargetBorder() {
		if (inside) {
			return getOutsideBorder();
		}

		return getInsideBorder();
	}
}
