package com.daltevex.slider.model;

/**
 * Told of each change of a range.
 */
public interface RangeListener {
    void onRangeChanged(RangeEvent event);
}
