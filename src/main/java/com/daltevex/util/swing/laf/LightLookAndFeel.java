package com.daltevex.util.swing.laf;

import java.awt.event.ActionEvent;

/**
 * Light look and feel.
 */
public final class LightLookAndFeel extends LookAndFeelItem {

  public LightLookAndFeel() {
    super("daltevex-light", "Acme Light");
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Fall back to Kunststoff if the Ocean look and feel cannot be loaded
    try {
      // The dark flag is not passed on, so the delegate keeps its default of false. The fallback
      // is the dark Kunststoff variant.
      LookAndFeelItem ocean = new OceanLookAndFeel(components);
      ocean.actionPerformed(new ActionEvent(this, 0, null));
    } catch (NoClassDefFoundError e1) {
      LookAndFeelItem ocean = new DarkKunststoffLookAndFeel(components);
      ocean.actionPerformed(new ActionEvent(this, 0, null));
    }
  }
}
