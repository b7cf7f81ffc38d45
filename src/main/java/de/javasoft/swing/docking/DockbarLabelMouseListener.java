/*
 * Routes left-button clicks and pointer entry on a label to the enclosing Dockbar's updateState
 * with the label's item id, pausing only on a click. The Dockbar is looked up when each event
 * arrives, and events on a label outside any Dockbar are dropped.
 */
package de.javasoft.swing.docking;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse listener that forwards clicks and hovers on a DockbarLabel to its
 * Dockbar.
 */
final class DockbarLabelMouseListener extends MouseAdapter
{
  private DockbarLabel label;
  DockbarLabelMouseListener(DockbarLabel label)
  {
    this.label = label;
  }
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    // Other buttons are ignored, so only a left click collapses the host.
    if (e.getButton() == MouseEvent.BUTTON1)
    {
        boolean pause = true;
        Dockbar dbar = (Dockbar) SwingUtilities
            .getAncestorOfClass(Dockbar.class, label);
        if (dbar != null)
        {
          dbar.updateState(label.itemName, pause);
        }
    }
  }
  @Override
  public final void mouseEntered(MouseEvent e)
  {
    boolean b = false;
    Dockbar dbar = (Dockbar) SwingUtilities
        .getAncestorOfClass(Dockbar.class, label);
    if (dbar != null)
    {
      dbar.updateState(label.itemName, b);
    }
  }
}
