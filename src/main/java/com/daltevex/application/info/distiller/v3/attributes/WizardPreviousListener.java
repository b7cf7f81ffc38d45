/*
 * Forwards a Previous click on WizardPanel to firePrevious as a NavigationEvent carrying this
 * listener as source and the panel's current view.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionListener;

import com.daltevex.util.wizard.NavigationEvent;

class WizardPreviousListener implements ActionListener {
  final WizardPanel panel;

  WizardPreviousListener(WizardPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(final java.awt.event.ActionEvent evt) {
    panel.firePrevious(new NavigationEvent(this, panel.getView()));
  }
}
