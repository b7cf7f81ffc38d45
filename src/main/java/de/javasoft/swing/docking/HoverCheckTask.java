package de.javasoft.swing.docking;

final class HoverCheckTask implements Runnable
{
  private HoverDelayThread thread;
  HoverCheckTask( HoverDelayThread thread )
  {
    this.thread = thread;
  }
  /**
   * Hides only if the key is still the one captured when the delay began and the host is neither
   * open nor paused.
   */
  public final void run()
  {
    String focusKey = thread.owner.host.getKey2();
    // hide the item if it is still the one shown and neither open nor paused
    if( !DockingUtil.differs( focusKey, thread.target ) &&
        !thread.owner.host.isOpen() && !thread.owner.host.isPaused() )
    {
      thread.owner.host.select( ( String ) null );
    }
  }
}
