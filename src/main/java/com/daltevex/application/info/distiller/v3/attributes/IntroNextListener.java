/*
 * Moves the wizard forward from the intro screen by firing a next navigation event that carries
 * the intro panel's dataset.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.util.wizard.NavigationEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IntroNextListener implements ActionListener {
    final IntroPanel intro;

    IntroNextListener(IntroPanel introPanel) {
        intro = introPanel;
    }

    public void actionPerformed(ActionEvent e) {
        intro.fireNext(new NavigationEvent(this, intro.getDataset()));
    }
}
