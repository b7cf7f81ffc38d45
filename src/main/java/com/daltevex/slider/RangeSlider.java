package com.daltevex.slider;

import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The view side of a range slider that its mouse handlers work on: the track, the thumb between
 * the two handles, and the handles at each end of the range.
 */
public interface RangeSlider {

    /**
     * 2 for the vertical layout, else horizontal.
     */
    int getOrientation();

    int getTrackLength();

    Rectangle getTrackBounds();

    Rectangle getThumbBounds();

    Rectangle getLowerHandleBounds();

    Rectangle getUpperHandleBounds();

    void addMouseListener(MouseListener listener);

    void addMouseMotionListener(MouseMotionListener listener);
}
