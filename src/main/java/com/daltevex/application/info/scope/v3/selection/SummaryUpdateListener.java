/*
 * Timer action that rebuilds the status bar summary once the 200 ms delay since the last restart
 * runs out.
 */
package com.daltevex.application.info.scope.v3.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SummaryUpdateListener implements ActionListener {
    final SelectionStatusBar owner;

    SummaryUpdateListener(SelectionStatusBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.updateSummary();
    }
}
