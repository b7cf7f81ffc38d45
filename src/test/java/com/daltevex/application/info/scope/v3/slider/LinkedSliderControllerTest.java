package com.daltevex.application.info.scope.v3.slider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.slider.DefaultSliderModel;

import org.junit.jupiter.api.Test;

/**
 * The zoom sliders of the similarity map, as the spring panel links them: dragging a handle of one
 * axis changes that range about its centre and the other axis's range by the same amount, and the
 * arrows page the range without leaving the limits.
 */
class LinkedSliderControllerTest {

    @Test
    void draggingOneHandleZoomsBothAxesAndPagingKeepsInsideTheLimits() {
        DefaultSliderModel x = new DefaultSliderModel(0, 100);
        DefaultSliderModel y = new DefaultSliderModel(0, 50);
        x.setRange(this, 20, 80);
        y.setRange(this, 10, 40);
        LinkedSliderController controller = new LinkedSliderController(x, y);

        // Moving the start from 20 to 30 shrinks x by 10 at each end about its centre 50. y
        // shrinks by the same 10 at each end, from [10,40] to [20,30].
        controller.setStart(30);
        assertEquals(30, x.getRangeMin());
        assertEquals(70, x.getRangeMax());
        assertEquals(20, y.getRangeMin());
        assertEquals(30, y.getRangeMax());

        // A page moves by the range width of 40, but [70,110] would pass the limit, so x stops at
        // [60,100].
        controller.moveRight();
        assertEquals(60, x.getRangeMin());
        assertEquals(100, x.getRangeMax());
        // Three pages left go 60, 20, then a clamped 0, and the third one stays at 0.
        controller.moveLeft();
        controller.moveLeft();
        controller.moveLeft();
        assertEquals(0, x.getRangeMin());
        assertEquals(40, x.getRangeMax());
    }

    @Test
    void draggingTheStartPastTheCentreClosesTheRangeThere() {
        DefaultSliderModel x = new DefaultSliderModel(0, 100);
        DefaultSliderModel y = new DefaultSliderModel(0, 50);
        x.setRange(this, 40, 60);
        LinkedSliderController controller = new LinkedSliderController(x, y);

        // The centre is 50, so a start of 55 closes x to the point 55. y shrinks by 10 at each
        // end, the 10 that x could give up, not the 15 the handle moved.
        controller.setStart(55);
        assertEquals(55, x.getRangeMin());
        assertEquals(55, x.getRangeMax());
        assertEquals(10, y.getRangeMin());
        assertEquals(40, y.getRangeMax());
    }
}
