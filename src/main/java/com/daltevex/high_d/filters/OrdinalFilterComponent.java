package com.daltevex.high_d.filters;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.format.CPFormat;
import com.daltevex.common.properties.MutableProperty;

/**
 * Filters an ordinal dimension to a range of values.
 */
public interface OrdinalFilterComponent<Component, Color, Format> extends CPComponent<Component> {

    enum Orientation {
        Horizontal, Vertical
    }

    /**
     * Returned as a mutable property, so callers can both read and change the orientation.
     */
    MutableProperty<Orientation> getOrientation();

    void setFormat(CPFormat format);

    /**
     * Accepts every row again.
     */
    void reset();
}
