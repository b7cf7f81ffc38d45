package com.daltevex.button;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Highlights an enabled header button while the mouse is over it.
 */
final class HeaderHoverListener extends MouseAdapter {

  private HeaderButton owner;

  HeaderHoverListener(final HeaderButton owner) {
    this.owner = owner;
  }

  /**
   * Highlight on mouse enter.
   */
  public final void mouseEntered(final MouseEvent e) {
    // possibly highlight
    if (owner.isEnabled()) {
      // Highlighting may show a pop-up with the full label.
      owner.setHighlighted(true);
    }
  }

  /**
   * Reset on mouse exit.
   */
  public final void mouseExited(final MouseEvent e) {
    // remove highlight
    owner.setHighlighted(false);
  }

}
