/*
 * Watches a Dockbar's place in the component tree on behalf of its host; only removal acts, and
 * adding or moving the bar does nothing.
 */
package de.javasoft.swing.docking;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class DockbarAncestorListener implements AncestorListener
{
  private Dockbar dockbar;
  DockbarAncestorListener( Dockbar dockbar )
  {
    this.dockbar = dockbar;
  }
  public final void ancestorAdded( AncestorEvent event )
  {
  }
  public final void ancestorMoved( AncestorEvent event )
  {
    // do nothing...
  }
  public final void ancestorRemoved( AncestorEvent event )
  {
    // unregister the manager once the dockbar leaves its ancestor
    DockManager.unregisterManager( dockbar.host );
  }
}
