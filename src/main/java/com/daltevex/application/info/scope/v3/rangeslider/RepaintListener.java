/*
 * Repaints the panel on every value change without reading the event, so any change in a watched
 * value model redraws it.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class RepaintListener implements ValueChangeListener {

    final RangeSliderPanel panel;

    RepaintListener(RangeSliderPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ValueChangeEvent event) {
        panel.repaint();
    }

}
