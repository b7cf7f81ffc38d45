/*
 * Forwards a button press on a ResultPanel as a next-step navigation event that carries that
 * panel's context and has this listener as its source.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardListener implements ActionListener {
    final ResultPanel owner;

    ForwardListener(ResultPanel resultPanel) {
        this.owner = resultPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.fireNext(new NavigationEvent(this, owner.getContext()));
    }
}
