/*
 * Fires a backward navigation event from the summary step with its dataset. Unlike
 * NextActionListener, it does not copy the data table back first.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousActionListener implements ActionListener {
    final SummaryStep panel;

    PreviousActionListener(SummaryStep summaryStep) {
        panel = summaryStep;
    }

    public void actionPerformed(ActionEvent e) {
        panel.firePrevious(new NavigationEvent(this, panel.getDataset()));
    }
}
