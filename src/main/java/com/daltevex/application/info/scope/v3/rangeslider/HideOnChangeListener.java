/*
 * On every value change it hides the panel's tooltip label and restarts the tooltip timer's
 * countdown.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.application.info.scope.v3.value.ValueChangeEvent;
import com.daltevex.application.info.scope.v3.value.ValueChangeListener;

final class HideOnChangeListener implements ValueChangeListener {

    final RangeSliderPanel panel;

    HideOnChangeListener(RangeSliderPanel rangeSliderPanel) {
        this.panel = rangeSliderPanel;
    }

    public void valueChanged(ValueChangeEvent valuechangeevent) {
        // The label may not exist yet, so it is checked for null. The timer is restarted either
        // way.
        if (panel.tooltipLabel != null) {
            panel.tooltipLabel.setVisible(false);
        }
        panel.tooltipTimer.restart();
    }

}
