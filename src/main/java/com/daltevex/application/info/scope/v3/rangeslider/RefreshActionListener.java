/*
 * On each action event it asks the panel to refresh its buffer, holding only the panel reference.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    final RangeSliderPanel panel;

    RefreshActionListener(RangeSliderPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refreshBuffer();
    }

}
