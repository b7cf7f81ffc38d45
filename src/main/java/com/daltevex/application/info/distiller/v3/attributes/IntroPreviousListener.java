/*
 * Fires a backward navigation event carrying the intro panel's dataset; IntroPanel disables the
 * button this listener is attached to.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IntroPreviousListener implements ActionListener {
    final IntroPanel intro;

    IntroPreviousListener(IntroPanel introPanel) {
        intro = introPanel;
    }

    public void actionPerformed(ActionEvent e) {
        intro.firePrevious(new NavigationEvent(this, intro.getDataset()));
    }
}
