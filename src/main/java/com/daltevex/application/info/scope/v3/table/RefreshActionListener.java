/*
 * Calls refresh on the owning row filter each time an action event arrives, ignoring the event
 * itself.
 */
package com.daltevex.application.info.scope.v3.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
    final RowFilter owner;

    RefreshActionListener(RowFilter owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.refresh();
    }
}
