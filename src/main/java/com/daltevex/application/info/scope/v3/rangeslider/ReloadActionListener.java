/*
 * Action listener that makes the panel show its value labels whenever it fires, holding only the
 * panel reference.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {

    final RangeSliderPanel panel;

    ReloadActionListener(RangeSliderPanel rangeSliderPanel) {
        this.panel = rangeSliderPanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.showValueLabels();
    }

}
