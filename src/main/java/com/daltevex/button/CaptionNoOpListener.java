/*
 * Source listener tied to a caption button whose callback does nothing.
 */
package com.daltevex.button;

final class CaptionNoOpListener implements Listener {

  CaptionNoOpListener(final CaptionButton owner) {
  }

  public final void onChange() {
    // do nothing
  }

}
