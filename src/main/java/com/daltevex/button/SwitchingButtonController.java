/*
 * Makes a toggle button. A press on an enabled button that is off turns it on and selects it at
 * once. A press on a button that is on only sets a flag, and the following release turns it off
 * and selects it. The flag lives in the one mouse listener, so turning off needs both the press
 * and the release to reach this view.
 */
package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class SwitchingButtonController implements ButtonController {

  public SwitchingButtonController(ButtonView buttonView,
                                   final ButtonModel buttonModel) {
    buttonView.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        if (buttonModel.isEnabled()) {
          if (!buttonModel.isStateOn()) {
            buttonModel.setStateOn(this, true);
            buttonModel.setSelected(this);
          }
          else {
            selectWhenReleased = true;
          }
        }
      }

      public void mouseReleased(MouseEvent event) {
        if (buttonModel.isEnabled() &&
            buttonModel.isStateOn() &&
            selectWhenReleased) {
          selectWhenReleased = false;
          buttonModel.setStateOn(this, false);
          buttonModel.setSelected(this);
        }
      }

      boolean selectWhenReleased = false;
    });
  }
}
