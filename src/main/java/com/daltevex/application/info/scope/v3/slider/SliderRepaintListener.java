/*
 * Repaints the owner on every selection change; the event's contents are not read.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;

final class SliderRepaintListener implements SelectionListener {

    private RangeSliderView owner;

    SliderRepaintListener(RangeSliderView owner) {
        this.owner = owner;
    }

    @Override
    public final void selectionChanged(SelectionEvent event) {
        owner.repaint();
    }
}
