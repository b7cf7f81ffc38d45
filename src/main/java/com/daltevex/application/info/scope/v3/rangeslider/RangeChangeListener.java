package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.slider.model.RangeEvent;
import com.daltevex.slider.model.RangeListener;

/**
 * Repositions labels and repaints when the range moves.
 */
final class RangeChangeListener implements RangeListener {

    final RangeSliderPanel panel;

    RangeChangeListener(RangeSliderPanel panel) {
        this.panel = panel;
    }

    public void onRangeChanged(RangeEvent event) {
        panel.positionLabels();
        panel.repaint();
    }

}
