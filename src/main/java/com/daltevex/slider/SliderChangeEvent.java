/*
 * Immutable record of one range change, as DefaultSliderModel builds it, holding the model, the
 * source object the caller passed, and the range ends after and before the change.
 */
package com.daltevex.slider;

/**
 * Objects of this type are sent to slider change listeners.
 */
public final class SliderChangeEvent {

    private final SliderModel model;
    private final Object source;
    private final double rangeMin;
    private final double rangeMax;
    private final double oldRangeMin;
    private final double oldRangeMax;

    public SliderChangeEvent(final SliderModel model, final Object source, final double rangeMin, final double rangeMax, final double oldRangeMin, final double oldRangeMax) {
        this.model = model;
        this.source = source;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        this.oldRangeMin = oldRangeMin;
        this.oldRangeMax = oldRangeMax;
    }

    public final SliderModel getModel() {
        return model;
    }

    public final double getRangeMin() {
        return rangeMin;
    }

    public final double getRangeMax() {
        return rangeMax;
    }

    public final double getOldRangeMin() {
        return oldRangeMin;
    }

    public final double getOldRangeMax() {
        return oldRangeMax;
    }

    /**
     * Only the new ends appear here; the old ends are read through their getters.
     */
    public final String toString() {
        return getClass().getName() + "[" +
                "sliderModel=" + model + "," +
                "source=" + source + "," +
                "rangeMin=" + rangeMin + "," +
                "rangeMax=" + rangeMax + "]";
    }
}
