package com.daltevex.slider;

import com.daltevex.slider.model.BoundedRange;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A component that shows a range of a bounded model between two thumbs, with the bar between them;
 * the geometry it hands out is what the mouse interaction works on.
 */
public abstract class AbstractSlider extends JComponent {

    /**
     * SliderInteraction tells which part was grabbed by comparing these rectangles by identity, so
     * each bounds getter is expected to hand back the same object for the length of a drag.
     */
    public abstract BoundedRange getModel();

    /**
     * 2 for the vertical layout (values grow upward), else horizontal (values grow to the right).
     */
    public abstract int getOrientation();

    /**
     * The thumb of the range start.
     */
    public abstract Rectangle getEndThumbBounds();

    /**
     * The thumb of the range end.
     */
    public abstract Rectangle getDragBounds();

    /**
     * The bar between the two thumbs.
     */
    public abstract Rectangle getBarBounds();

    /**
     * The number of pixels that the model's bound span covers.
     */
    public abstract int getLength();
}
