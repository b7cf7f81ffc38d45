package com.daltevex.mds;

import java.util.EventObject;

/**
 * How far a layout computation has got: the number of steps done.
 */
public class MdsProgressEvent extends EventObject {
    private final double value;

    /**
     * value is the steps count passed to fireProgress; source is the MdsDataset that fired it.
     */
    public MdsProgressEvent(Object source, double value) {
        super(source);
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
