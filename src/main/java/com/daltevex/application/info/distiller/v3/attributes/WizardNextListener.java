/*
 * Forwards a Next click on WizardPanel to fireNext as a NavigationEvent carrying this listener as
 * source and the panel's current view.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import java.awt.event.ActionListener;

import com.daltevex.util.wizard.NavigationEvent;

class WizardNextListener implements ActionListener {
  final WizardPanel panel;

  WizardNextListener(WizardPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(final java.awt.event.ActionEvent evt) {
    panel.fireNext(new NavigationEvent(this, panel.getView()));
  }
}
