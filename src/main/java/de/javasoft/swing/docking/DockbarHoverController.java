/*
 * Controls the delayed clearing of the item selected from the dockbars. The pending flag is true
 * while no hover delay is running. cancelHover interrupts any delay thread and sets the flag.
 * startHover clears the flag and, if the pointer is off all three bars, starts a HoverDelayThread
 * for the host's current key. The flag starts false, so startHover does nothing until cancelHover
 * has run once.
 */
package de.javasoft.swing.docking;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

final class DockbarHoverController
{
  private HoverDelayThread hoverThread;
  private boolean          pending;
  DockManager          host;
  public DockbarHoverController( DockManager adapter )
  {
    this.host = adapter;
  }
  public final void cancelHover()
  {
    if( pending )
      return; // hover is already canceled...
    pending = true;
    if( hoverThread != null )
      hoverThread.interrupt();
    hoverThread = null; // gc
  }
  public final void startHover( Point mousePos )
  {
    if( !pending )
      return; // hover is already running...
    pending = false;
    if( !isPointOverDockbars( mousePos ) )
    {
      hoverThread = new HoverDelayThread( this, host.getKey2() );
      hoverThread.start();
    }
  }
  public final void updateHover( Point mousePos, boolean overDockbar )
  {
    if( overDockbar )
    {
      if( !host.isOpen() )
        host.collapse();
    }
    else if( !isPointOverDockbars( mousePos ) )
    {
      if( hoverThread != null )
        hoverThread.interrupt();
      // Off the bars, the running delay is cut short and the selection is cleared immediately,
      // without waiting for the delay.
      host.select( ( String ) null );
    }
  }
  public final boolean isPending()
  {
    return pending;
  }
  private boolean isPointOverDockbars( Point mousePos )
  {
    Dockbar left = host.getLeftDock();
    Dockbar bottom = host.getBottomDock();
    Dockbar right = host.getRightDock();
    Rectangle lb = left.getBounds();
    Rectangle bb = bottom.getBounds();
    Rectangle rb = right.getBounds();
    // Each bar's bounds are converted from its parent's space into its root pane, so mousePos must
    // be given in root-pane coordinates.
    lb = SwingUtilities.convertRectangle( left.getParent(), lb, left
        .getRootPane() );
    bb = SwingUtilities.convertRectangle( bottom.getParent(), bb, bottom
        .getRootPane() );
    rb = SwingUtilities.convertRectangle( right.getParent(), rb, right
        .getRootPane() );
    return ( lb.contains( mousePos ) || bb.contains( mousePos ) || rb
        .contains( mousePos ) );
  }
}
