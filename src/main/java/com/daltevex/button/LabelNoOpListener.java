/*
 * Source listener tied to a label button whose callback does nothing.
 */
package com.daltevex.button;

final class LabelNoOpListener implements Listener {

  LabelNoOpListener(final LabelButton owner) {
  }

  public final void onChange() {
    // do nothing
  }

}
