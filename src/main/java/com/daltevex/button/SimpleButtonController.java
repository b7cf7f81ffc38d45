/*
 * Makes a momentary button: a press on an enabled button turns its state on, and the release
 * selects it and only then turns the state off, so selection listeners still see it on.
 */
package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class SimpleButtonController implements ButtonController {

  public SimpleButtonController(ButtonView buttonView,
                                final ButtonModel buttonModel) {
    buttonView.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        if (buttonModel.isEnabled()) {
          buttonModel.setStateOn(this, true);
        }
      }

      public void mouseReleased(MouseEvent event) {
        if (buttonModel.isEnabled()) {
          buttonModel.setSelected(this);
          buttonModel.setStateOn(this, false);
        }
      }
    });
  }
}
