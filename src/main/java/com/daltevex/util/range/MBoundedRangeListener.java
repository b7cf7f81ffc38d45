package com.daltevex.util.range;

import java.util.EventListener;

/**
 * Told when the value, extent, minimum or maximum of an {@link MBoundedRangeModel} change.
 */
public interface MBoundedRangeListener extends EventListener {
    /**
     * With SimpleBoundedRangeModel, one setMinMax call can bring two events: MinMax, then
     * ValueExtent.
     */
    void boundedRangeChanged(MBoundedRangeEvent event);
}
