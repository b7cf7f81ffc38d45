/*
 * When its action fires, sends the ResultPanel's dataset in a backward navigation event through
 * firePrevious.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionListener implements ActionListener {
    final ResultPanel owner;

    ForwardActionListener(ResultPanel resultPanel) {
        owner = resultPanel;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.firePrevious(new NavigationEvent(this, owner.getDataset()));
    }
}
