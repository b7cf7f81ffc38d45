package com.daltevex.application.info.scope.v3.rangeslider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.util.range.IntervalRange;

import org.junit.jupiter.api.Test;

/**
 * The zoom sliders of the similarity map: dragging a handle of one axis changes that range about
 * its centre and the other axis's range by the same amount, and the arrows page the range.
 */
class PairedRangeAdjusterTest {

    @Test
    void draggingOneHandleZoomsBothAxesAndPagingKeepsInsideTheBounds() {
        RangeModel x = new RangeModel(new IntervalRange(0, 100));
        RangeModel y = new RangeModel(new IntervalRange(0, 50));
        x.setRange(this, 20, 80);
        y.setRange(this, 10, 40);
        PairedRangeAdjuster adjuster = new PairedRangeAdjuster(x, y);

        adjuster.setRangeStart(30);
        assertEquals(30, x.getRangeStart());
        assertEquals(70, x.getRangeEnd());
        assertEquals(20, y.getRangeStart());
        assertEquals(30, y.getRangeEnd());

        adjuster.stepHigher();
        assertEquals(60, x.getRangeStart());
        assertEquals(100, x.getRangeEnd());
        adjuster.stepLower();
        adjuster.stepLower();
        adjuster.stepLower();
        assertEquals(0, x.getRangeStart());
        assertEquals(40, x.getRangeEnd());
    }
}
