/*
 * On each selection change, hides the owner's tooltip label if it exists and restarts the owner's
 * upperPopupTimer, so the timer counts afresh from the latest change.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;

final class SliderHideListener implements SelectionListener {

    private RangeSliderView owner;

    SliderHideListener(RangeSliderView owner) {
        this.owner = owner;
    }

    @Override
    public final void selectionChanged(SelectionEvent event) {
        if (owner.tooltipLabel != null) {
            owner.tooltipLabel.setVisible(false);
        }
        owner.upperPopupTimer.restart();
    }

}
