/*
 * Turns mouse presses and drags on a slider into new ranges on its model. A press records the
 * pointer position and picks which part of the slider was grabbed, and a release drops it. Each
 * drag converts the pixels moved since the last event into a model delta, moves the grabbed end or
 * the whole range, clamps the result to the model's bounds and writes it back.
 */
package com.daltevex.slider.interaction;

import com.daltevex.slider.AbstractSlider;
import com.daltevex.slider.model.BoundedRange;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling of a slider: dragging a thumb moves that end of the range, dragging the bar moves
 * the whole range; the range stays inside the model's bounds.
 */
public class SliderInteraction extends MouseAdapter {
    private final AbstractSlider slider;
    /**
     * The grabbed part's rectangle, or null while nothing is grabbed. Drags with null are ignored.
     */
    private Rectangle grabbed;
    private int lastX;
    private int lastY;

    public SliderInteraction(AbstractSlider slider) {
        this.slider = slider;
        slider.addMouseListener(this);
        slider.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        lastX = e.getX();
        lastY = e.getY();
        // The parts are tried in order: end thumb, drag thumb, then bar. Where they overlap, the
        // first match wins.
        if (slider.getEndThumbBounds().contains(lastX, lastY)) {
            grabbed = slider.getEndThumbBounds();
        } else if (slider.getDragBounds().contains(lastX, lastY)) {
            grabbed = slider.getDragBounds();
        } else if (slider.getBarBounds().contains(lastX, lastY)) {
            grabbed = slider.getBarBounds();
        } else {
            grabbed = null;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        grabbed = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (grabbed == null || slider.getLength() <= 0) {
            return;
        }
        BoundedRange range = slider.getModel();
        // When vertical, moving the pointer up gives positive pixels, because values grow upward.
        int pixels = slider.getOrientation() == 2 ? lastY - e.getY() : e.getX() - lastX;
        // Example: a 50-pixel move on a 400-pixel slider with a bound span of 200 gives a delta of
        // 25.
        double delta = pixels * range.getBoundSpan() / slider.getLength();
        double start = range.getRangeStart();
        double end = range.getRangeEnd();
        if (grabbed == slider.getEndThumbBounds()) {
            // The start is moved, held no lower than the minimum bound and no higher than the
            // current end.
            start = Math.max(range.getMinBound(), Math.min(end, start + delta));
        } else if (grabbed == slider.getDragBounds()) {
            // The end is moved, held no lower than the start and no higher than the maximum bound.
            end = Math.min(range.getMaxBound(), Math.max(start, end + delta));
        } else {
            double length = end - start;
            // The bar moves both ends together and keeps the length. Example: bounds 0..100, range
            // 70..90, delta 20 gives start min(80, 90) = 80 and end 100.
            start = Math.max(range.getMinBound(), Math.min(range.getMaxBound() - length, start + delta));
            end = start + length;
        }
        // The position is updated on every drag, so each delta counts only the movement since the
        // previous event.
        lastX = e.getX();
        lastY = e.getY();
        range.setRange(slider, start, end);
    }
}
