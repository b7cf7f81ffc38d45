/*
 * A button model that can run a Swing Action on every selection, passing an ActionEvent whose
 * source is the listener and whose command is empty.
 */
package com.daltevex.button;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SimpleButtonModel extends AbstractButtonModel {

  public SimpleButtonModel() {
  }

  public SimpleButtonModel(final Action action) {
    addButtonListener(new ButtonAdapter() {
      public void buttonSelected(ButtonEvent e) {
        action.actionPerformed(new ActionEvent(this, 0, ""));
      }
    });
  }
}
