/*
 * Timer action that makes the owner show its labels each time the timer it is registered on fires.
 */
package com.daltevex.application.info.scope.v3.slider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SliderTimerListener implements ActionListener {

    private RangeSliderView owner;

    SliderTimerListener(RangeSliderView owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.showLabels();
    }

}
