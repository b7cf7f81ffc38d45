/*
 * Timer action that asks the owner to show its tooltip each time it fires, without reading the
 * event.
 */
package com.daltevex.application.info.scope.v3.slider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SliderUpdateListener implements ActionListener {

    private RangeSliderView owner;

    SliderUpdateListener(RangeSliderView owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.showTooltip();
    }
}
