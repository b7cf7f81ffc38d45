package com.daltevex.slider.model;

/**
 * A range [start, end] that moves between a lower and an upper bound. An inverted range runs from
 * the larger bound to the smaller one.
 */
public interface BoundedRange {

    double getMinBound();

    double getMaxBound();

    /**
     * SliderInteraction spreads this span over the slider's pixel length to turn mouse movement
     * into values.
     */
    double getBoundSpan();

    double getRangeStart();

    double getRangeEnd();

    double getRangeLength();

    /** The largest length the range may take. */
    double getSpan();

    /** The smallest length the range may take. */
    double getMinOffset();

    boolean isInverted();

    /**
     * SliderInteraction passes the slider as src.
     */
    void setRange(Object src, double start, double end);
}
