package de.javasoft.swing.docking;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JSplitPane;

/**
 * Listens to the divider location. This listener removes itself when the
 * divider location has been changed once and then applies the pending list
 * to its host.
 */
final class DividerLocationListener implements PropertyChangeListener {
  private TabbedHost owner;
  private final ArrayList pending;

  DividerLocationListener(TabbedHost host, ArrayList list) {
    owner = host;
    pending = list;
  }

  /**
   * Other property changes on the split pane are ignored and keep the listener registered until
   * the divider location changes.
   */
  public final void propertyChange(PropertyChangeEvent evt) {
    if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(evt.getPropertyName())) {
      JSplitPane source = (JSplitPane)evt.getSource();
      // The listener removes itself before applying, so the pending list is applied at most once
      // even if the divider moves again.
      source.removePropertyChangeListener(this);

      owner.applyPending(pending);
    }
  }
}
