/*
 * Checks that the adapter keeps a range slider and a bounded interval in step in both directions,
 * and that it tells slider listeners of changes made from either side.
 */
package com.daltevex.slider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.slider.range.RangeSliderEvent;
import com.daltevex.slider.range.RangeSliderListener;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

/**
 * The range slider over a view's axis interval (of the common interval API), as the CartoPlot
 * component's sliders use it.
 */
class BoundedIntervalRangeSliderAdapterTest {

    @Test
    void theSliderFollowsAndMovesTheInterval() {
        // The interval starts at -180 with extent 360, inside the limits -180..180.
        SimpleBoundedInterval interval = new SimpleBoundedInterval(-180, 360, -180, 180);
        // The last argument caps the slider's largest extent, and 0 leaves the interval's own
        // limit in place.
        BoundedIntervalRangeSliderAdapter slider = new BoundedIntervalRangeSliderAdapter(interval, 0, 0);
        AtomicInteger changes = new AtomicInteger();
        slider.addSliderListener(new RangeSliderListener() {
            public void sliderChanged(RangeSliderEvent e) {
                changes.incrementAndGet();
            }

            public void sliderScaleChanged(RangeSliderEvent e) {
            }
        });

        assertEquals(-180, slider.getMinimum());
        assertEquals(180, slider.getMaximum());

        // The slider's -10..30 becomes start -10 and extent 40 on the interval.
        slider.setValues(this, -10, 30);
        assertEquals(-10, interval.getStart());
        assertEquals(40, interval.getExtent());

        // Start 0 with extent 90 reads back on the slider as 0..90.
        interval.setValue(0, 90);
        assertEquals(0, slider.getCurrentMinimum());
        assertEquals(90, slider.getCurrentMaximum());
        // One notification comes from the move on the slider side and one from the move on the
        // interval side.
        assertEquals(2, changes.get());
        assertEquals(360, slider.getMaximumExtent(), "0 keeps the interval's limit");
        assertEquals(90, new BoundedIntervalRangeSliderAdapter(interval, 0, 90).getMaximumExtent());
    }
}
