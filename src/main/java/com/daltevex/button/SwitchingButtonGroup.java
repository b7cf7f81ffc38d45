/*
 * Makes buttons behave as a radio group: each added button gets a selection listener that, when
 * that button is on, records its index and turns every other button that is on off. The doSelect
 * methods forward a selection request, by index or by button, to that button's model with the
 * group as source.
 */
package com.daltevex.button;

import java.util.Vector;

public class SwitchingButtonGroup {
  public SwitchingButtonGroup() {
    buttons = new Vector();
  }

  public void add(final Button new_button) {
    buttons.addElement(new_button);
    // The index is fixed when the button is added; a button added twice gets two listeners with
    // different indexes.
    final int index = buttons.size() - 1;

    new_button.addButtonListener(new ButtonAdapter() {
      public void buttonSelected(ButtonEvent event) {
        if (new_button.getButtonModel().isStateOn()) {
          selectedIndex = index;

          for (int i = 0;i < buttons.size();i++) {
            ButtonModel bm = ((Button)buttons.elementAt(i)).getButtonModel();
            if (i != selectedIndex && bm.isStateOn()) {
              bm.setStateOn(this, false);
            }
          }
        }
      }
    });
  }

  /**
   * Indexes outside 0 to size - 1 are ignored.
   */
  public void doSelect(int index) {
    if (index >= 0 && index < buttons.size()) {
      ((Button)buttons.elementAt(index)).getButtonModel().doSelect(this, true);
    }
  }

  public void doSelect(Button button) {
    // indexOf compares with equals and finds the first occurrence; a button not in the group gives
    // -1 and is ignored.
    int index = buttons.indexOf(button);
    if (index >= 0) {
      ((Button)buttons.elementAt(index)).getButtonModel().doSelect(this, true);
    }
  }

  private Vector buttons;

  /**
   * Stays -1 until a button in the group is selected while it is on.
   */
  private int selectedIndex = -1;
}
