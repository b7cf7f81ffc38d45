/*
 * Checks, for both an interval-backed and a range-backed coordinate axis model, that a world
 * maximum set after a nonzero minimum lands where it was asked.
 */
package com.daltevex.soom.lens.coordinate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.util.range.SimpleBoundedRangeModel;
import org.junit.jupiter.api.Test;

class CoordinateAxisModelTest {

    @Test
    void aWorldMaximumSetAfterANonzeroMinimumEndsTheWindowThere() {
        CoordinateAxisModel[] axes = {
                new OptimizedIntervalCoordinateAxisModel(new SimpleBoundedInterval(0, 10, 0, 100)),
                new OptimizedRangeCoordinateAxisModel(new SimpleBoundedRangeModel(0, 10, 0, 100))};
        // The minimum 20 is set before the maximum 60, and each model must read both back; the
        // class name in the message tells which model failed.
        for (CoordinateAxisModel axis : axes) {
            axis.setWorldMin(20);
            axis.setWorldMax(60);
            assertEquals(20, axis.getWorldMin(), 1e-9, axis.getClass().getSimpleName());
            assertEquals(60, axis.getWorldMax(), 1e-9, axis.getClass().getSimpleName());
        }
    }
}
