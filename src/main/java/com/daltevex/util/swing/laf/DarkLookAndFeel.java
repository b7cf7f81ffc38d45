package com.daltevex.util.swing.laf;

import java.awt.event.ActionEvent;

/**
 * Dark look and feel.
 */
public final class DarkLookAndFeel extends LookAndFeelItem {

  public DarkLookAndFeel() {
    super("daltevex-dark", "Acme Dark");
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Fall back to Kunststoff if the Ocean look and feel cannot be loaded
    try {
      // NoClassDefFoundError is an Error, not an Exception, so it escapes OceanLookAndFeel's own
      // handler and reaches this fallback. The dark flag is passed on to whichever variant runs.
      LookAndFeelItem ocean = new OceanLookAndFeel(components);
      ocean.setDark(isDark());
      ocean.actionPerformed(new ActionEvent(this, 0, null));
    } catch (NoClassDefFoundError e1) {
      LookAndFeelItem ocean = new DarkKunststoffLookAndFeel(components);
      ocean.setDark(isDark());
      ocean.actionPerformed(new ActionEvent(this, 0, null));
    }
  }
}
