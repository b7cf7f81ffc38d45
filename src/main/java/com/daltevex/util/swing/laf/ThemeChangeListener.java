package com.daltevex.util.swing.laf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens for changes to the currently installed theme.
 * Listens to *all* UIManager property changes rather than to a specific theme property.
 */
final class ThemeChangeListener implements PropertyChangeListener {
  private ClassLookAndFeel owner;

  ThemeChangeListener(ClassLookAndFeel theClassLAFAction) {
    owner = theClassLAFAction;
  }

  @Override
  public final void propertyChange(PropertyChangeEvent e) {
    // Every UIManager property change recomputes the selection, not only look-and-feel switches,
    // so the toggle cannot drift out of sync.
    owner.setSelected(owner.isInstalled());
  }
}
