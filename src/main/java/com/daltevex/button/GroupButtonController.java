/*
 * Attaches a press handler that turns an enabled button that is off on and selects it; pressing a
 * button that is already on does nothing, so this handler never turns a button off.
 */
package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class GroupButtonController implements ButtonController {

  public GroupButtonController(ButtonView buttonView,
                               final ButtonModel buttonModel) {
    buttonView.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent event) {
        if (buttonModel.isEnabled()) {
          if (!buttonModel.isStateOn()) {
            buttonModel.setStateOn(this, true);
            buttonModel.setSelected(this);
          }
        }
      }
    });
  }


}
