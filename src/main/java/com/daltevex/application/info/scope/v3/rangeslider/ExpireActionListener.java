/*
 * Action listener that asks the owning range slider panel to update its tooltip on every action
 * event it receives, holding only the panel reference.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpireActionListener implements ActionListener {

    final RangeSliderPanel panel;

    ExpireActionListener(RangeSliderPanel rangeSliderPanel) {
        panel = rangeSliderPanel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.updateTooltip();
    }

}
