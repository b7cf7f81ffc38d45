package com.daltevex.layout;

import javax.swing.SwingConstants;

/**
 * A simple layout that layouts all components in one row (or column) taking into account the
 * specified constraints.
 * <p>
 * With the StripLayout you can define a <i>margin</i> around each component and specify how
 * spare space is used.
 * </p>
 *
 * @see Margin
 */
public final class VerticalStripLayout extends StripLayout {

    // ==============================================================================================
    // Constructors
    // ==============================================================================================

    /**
     * Constructs an <code>VerticalStripLayout</code>.
     */
    public VerticalStripLayout() {
        // This is StripLayout with the orientation fixed, so children are stacked top to bottom
        // and fill the container's inner width.
        super(SwingConstants.VERTICAL);
    }

}
