/*
 * Checks that the slider model fires an event only when setRange really changes the range, and
 * that fitRange restores the full limits along with the amount.
 */
package com.daltevex.slider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DefaultSliderModelTest {

    @Test
    void setRangeTellsListenersOnlyOfARealChangeAndFitRangeRestoresTheLimits() {
        DefaultSliderModel model = new DefaultSliderModel(0, 100);
        List<SliderChangeEvent> events = new ArrayList<>();
        model.addListener(events::add);

        model.setRange(this, 20, 30);
        // Setting the same 20..30 again fires nothing.
        model.setRange(this, 20, 30);
        assertEquals(1, events.size());
        assertEquals(100, events.get(0).getOldRangeMax());
        // The amount is the range width, 30 - 20.
        assertEquals(10, model.getAmount());

        // A thumb page step moves the range by the amount, so it must follow the fitted range.
        model.fitRange(this);
        assertEquals(2, events.size());
        assertEquals(0, model.getRangeMin());
        assertEquals(100, model.getRangeMax());
        assertEquals(100, model.getAmount());
    }
}
