package com.daltevex.application.info.scope.v3.list;

/**
 * Event that represents the state of a filter for an index of a list.
 */
public class FilterEvent
{

  /**
   * Describes a filter change for one list index; active tells whether the filter now applies.
   */
  private final Object source;
  private final SelectionModel filterModel;
  private final int index;
  private final boolean active;

  /**
   * Constructs a FilterEvent.
   *
   * @param source      the source of the event as an object
   * @param filterModel model that fired the event
   * @param index       index of the changes
   * @param active      whether the filter is active or not
   */
  public FilterEvent(Object source, SelectionModel filterModel, int index, boolean active)
  {
    this.source = source;
    this.filterModel = filterModel;
    this.index = index;
    this.active = active;
  }

  /**
   * Returns the source of the event.
   *
   * @return the source of the event as an object
   */
  public Object getSource()
  {
    return source;
  }

  /**
   * Returns the index of the filtering changes.
   *
   * @return index of the changes
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Returns whether the filtering changes is active or not.
   *
   * @return whether the filter is active or not
   */
  public boolean isActive()
  {
    return active;
  }

  /**
   * Returns a string representation of this <code>FilterEvent</code>.
   *
   * @return a string representation of this <code>FilterEvent</code>.
   */
  public String toString()
  {
    return getClass().getName() + "[source=" + source
           + ",listFilterModel=" + filterModel
           + ",index=" + index
           + ",isActive=" + active
           + "]";
  }

}
