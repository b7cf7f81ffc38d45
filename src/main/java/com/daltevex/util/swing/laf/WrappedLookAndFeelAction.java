package com.daltevex.util.swing.laf;

import java.awt.event.ActionEvent;

/**
 * A second entry for a look and feel item under the key "synthetica": it is available, installed
 * and installs as the wrapped item does, with the components and dark flag of this entry.
 */
final class WrappedLookAndFeelAction extends LookAndFeelItem {

  private final LookAndFeelItem item;

  WrappedLookAndFeelAction(LookAndFeelItem item) {
    super("synthetica", "Synthetica");
    this.item = item;
  }

  @Override
  public final boolean isAvailable() {
    return item.isAvailable();
  }

  @Override
  public final boolean isInstalled() {
    return item.isInstalled();
  }

  @Override
  public final String getClassName() {
    return item.getClassName();
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // The components and dark flag are copied onto the wrapped item on every use, replacing what
    // it had, so its own entry keeps them afterwards.
    item.setComponentSource(components);
    item.setDark(isDark());
    item.actionPerformed(e);
  }
}
