package com.daltevex.application.info.scope.v3.list;

/**
 * Describes a ghost change at one list index; ghosted is the new state.
 */
public class GhostEvent
{

  private final Object source;
  private final SelectionSupport ghostModel;
  private final int index;
  private final boolean ghosted;

  /**
   * Constructs a GhostEvent.
   *
   * @param source     the source of the event as an object
   * @param ghostModel the ghost model that fired the event
   * @param index      index of the ghost changes
   * @param ghosted    value of the ghost
   */
  public GhostEvent ( Object source, SelectionSupport ghostModel, int index, boolean ghosted )
  {
    this.source = source;
    this.ghostModel = ghostModel;
    this.index = index;
    this.ghosted = ghosted;
  }

  public String toString()
  {
    return getClass().getName() + "[source=" + source
           + ",listGhostModel=" + ghostModel
           + ",index=" + index
           + ",isGhosted=" + ghosted
           + "]";
  }
}
