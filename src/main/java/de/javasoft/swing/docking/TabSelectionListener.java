/*
 * On every selection change, tells the owning TabbedHost, for each tab whose component is a
 * Dockable, whether that tab is the selected one. With no selection the index is -1, so every
 * Dockable tab gets false.
 */
package de.javasoft.swing.docking;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener that updates the dockables of a tabbed host when the tab
 * selection changes.
 */
final class TabSelectionListener implements ChangeListener {
  private TabbedHost owner;

  TabSelectionListener(TabbedHost host) {
    owner = host;
  }

  public final void stateChanged(ChangeEvent evt) {
    JTabbedPane tabbedPane = (JTabbedPane)evt.getSource();
    int idx = tabbedPane.getSelectedIndex();

    for (int i = 0; i < tabbedPane.getTabCount(); i++) {
      Component c = tabbedPane.getComponentAt(i);
      if (c instanceof Dockable) {
        Dockable dockable = (Dockable)c;
        owner.updateTabSelection(dockable, i == idx);
      }
    }
  }
}
