/*
 * Wizard screen with preview, previous and next buttons whose view is buttonPanel; setStep stores
 * the given model and revalidates, which lays out buttonPanel and sets it as the view.
 */
package com.daltevex.application.info.distiller.v3.attributes;

import com.daltevex.application.info.data.v2.DistillerModel;
import com.daltevex.util.wizard.ScreenPanel;

public class WizardPanel extends ScreenPanel {
  private javax.swing.JButton nextButton;
  private javax.swing.JButton previousButton;
  private javax.swing.JPanel buttonPanel;

  private DistillerModel step;

  public WizardPanel(javax.swing.Action previewAction) {
    // Creates buttonPanel first, since revalidatePanel dereferences it.
    createButtonPanel();

    nextButton = new javax.swing.JButton("Next >");
    previousButton = new javax.swing.JButton("< Previous");

    addButton(new javax.swing.JButton(previewAction));
    addButton(previousButton);
    addButton(nextButton);

    nextButton.addActionListener(new WizardNextListener(this));
    previousButton.addActionListener(new WizardPreviousListener(this));
  }

  public void setStep(DistillerModel s) {
    this.step = s;
    revalidatePanel();
  }

  /**
   * setStep is its only caller here.
   */
  private void revalidatePanel() {
    buttonPanel.validate();
    setView(buttonPanel);
  }

  private void createButtonPanel() {
    buttonPanel = new javax.swing.JPanel();
  }
}
