/*
 * Keeps the world-units-per-pixel scale of two bounded models equal when a component is resized.
 * FirstRangeListener and SecondRangeListener record each model's minimum and maximum whenever its
 * range is changed from elsewhere. ResizeListener then picks one common scale from those stored
 * bounds and calls scaleAxis on each model.
 */
package com.daltevex.soom.sync;

import com.daltevex.util.observable.BoundedModel;
import com.daltevex.util.observable.ChangeListener2;

import java.awt.Component;

/**
 * Keeps the scale of two axes equal when the component is resized.
 */
public final class AxisCoupling {
    /**
     * Base bounds of each model, null until that model first reports a range change; the changes
     * scaleAxis makes do not update them.
     */
    Double firstMin, firstMax, secondMin, secondMax;
    Component component;

    /**
     * Listener to the first range model.
     */
    private ChangeListener2 firstListener = new FirstRangeListener(this);

    /**
     * Listener to the second range model.
     */
    private ChangeListener2 secondListener = new SecondRangeListener(this);

    public AxisCoupling(final BoundedModel firstRange, final BoundedModel secondRange, Component component) {
        this.component = component;

        firstRange.addWeakChangeListener(firstListener);
        secondRange.addWeakChangeListener(secondListener);

        component.addComponentListener(new ResizeListener(this, firstRange, secondRange));
    }

    final void scaleAxis(int dimension, double scale, BoundedModel model, double positiveMin, double positiveMax) {
        // free is the stored span minus the span the axis needs at this scale. It is zero for the
        // axis that set the scale and negative for the other, which then widens evenly about its
        // centre. Example: stored [0,100], 200 pixels and scale 1 give free -100 and a new range
        // of [-50,150].
        double free = (positiveMax - positiveMin) - scale * dimension;
        double fix = positiveMin + free / 2;
        double fix2 = positiveMax - free / 2;
        double range = fix2 - fix;
        // The thumb's position and extent are taken as fractions of the old range before setRange
        // changes it, then laid onto the new range.
        double portion = (model.getValue() - model.getMinimum()) / (model.getMaximum() - model.getMinimum());
        double scaledHandleRange = model.getExtent() / (model.getMaximum() - model.getMinimum());
        // Passing this as the source lets the range listeners skip these changes, so the stored
        // bounds stay as the unscaled base.
        model.setRange(this, fix, fix2);
        model.setValue(this, portion * range + fix, scaledHandleRange * range);
    }
}
