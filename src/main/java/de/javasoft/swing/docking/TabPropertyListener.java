/*
 * Reacts to property changes fired by a Dockable. A tabIcon or tabText change is copied into the
 * matching tab of the host's JTabbedPane. An active value of true makes the DockingManager
 * activate the dockable, unless it is already the active one.
 */
package de.javasoft.swing.docking;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Listener for property changes on a {@link Dockable} which forwards changes
 * to its host in the dock as necessary.
 */
final class TabPropertyListener implements PropertyChangeListener {
  TabPropertyListener() {
  }

  public final void propertyChange(PropertyChangeEvent evt) {

    Object source = evt.getSource();
    if (source instanceof Dockable) {
      Dockable probe = (Dockable)source;
      String prop = evt.getPropertyName();
      if ("tabIcon".equals(prop) || "tabText".equals(prop)) {
        DockableView parent = probe.getView();
        if (parent instanceof TabbedHost) {
          TabbedHost host = (TabbedHost)parent;

          JComponent content = host.getContent(null);
          JTabbedPane tabbedPane;
          int idx;

          // The tab is found by the dockable's component. If the content is not a tabbed pane or
          // has no such tab, nothing changes. Both the icon and the title are refreshed, whichever
          // of the two properties fired.
          if (content instanceof JTabbedPane
            && (idx = (tabbedPane = (JTabbedPane)content).indexOfComponent(probe.getComponent())) >= 0) {
            tabbedPane.setIconAt(idx, probe.getIcon());
            tabbedPane.setTitleAt(idx, probe.getTitle());
          }
        }
      } else if ("active".equals(prop)) {
        boolean active = ((Boolean)evt.getNewValue()).booleanValue();
        if (active && DockingManager.getInstance().getActive() != probe) {
          DockingManager.activate(probe.getComponent(), true);
        }
      }
    }
  }
}
