/*
 * Source listener that repaints its header button every time the source fires.
 */
package com.daltevex.button;

final class HeaderRepaintListener extends DefaultListener {

  private HeaderButton owner;

  HeaderRepaintListener(final HeaderButton owner) {
    this.owner = owner;
  }

  public final void onChange() {
    owner.repaint();
  }

}
