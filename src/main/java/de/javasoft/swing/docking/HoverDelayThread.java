/*
 * Waits one second on a daemon thread. Unless interrupted, it then hands a HoverCheckTask to the
 * event thread, which compares the target key with the host's current one.
 */
package de.javasoft.swing.docking;

import java.awt.EventQueue;

final class HoverDelayThread extends Thread
{
  String target;
  DockbarHoverController owner;
  HoverDelayThread( DockbarHoverController owner, String target )
  {
    this.owner = owner;
    this.target = target;
    setDaemon( true );
  }
  public final void run()
  {
    try
    {
      Thread.sleep( 1000 );
    }
    catch( InterruptedException ex )
    {
      // Catching the exception clears the interrupt flag; setting it again makes the check below
      // skip the task.
      interrupt();
    }
    if( !isInterrupted() ) 
      EventQueue.invokeLater( new HoverCheckTask( this ) );
  }
}
