package com.daltevex.application.info.data.v3.attribute;

import com.daltevex.application.info.data.v3.layout.Container2;

/**
 * A container of filter lists, laid out horizontally or vertically.
 */
public class DistillerGroup extends Container2 implements DistillerItem {

    public DistillerGroup(String orientation) {
        super(orientation);
    }

    /**
     * Orientation is the container's direction under another name, so both pairs of accessors
     * share one value.
     */
    public String getOrientation() {
        return getDirection();
    }

    public void setOrientation(String orientation) {
        setDirection(orientation);
    }
}
