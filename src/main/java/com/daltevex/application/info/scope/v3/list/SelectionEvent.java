package com.daltevex.application.info.scope.v3.list;

/**
 * Event that represents the state of a selection for a selected index of a list.
 */
public class SelectionEvent
{

  /**
   * An index of -1 means the change applies to every index.
   */
  private final Object source;
  private final SelectionState selectionModel;
  private final int index;
  private final boolean selected;

  /**
   * Constructs a SelectionEvent.
   *
   * @param source the source of the event as an object
   * @param selectionModel selection state model that fired the event
   * @param index index of the selection changes
   * @param selected whether the selection changes is active or not ('selected' affirmative)
   */
  public SelectionEvent(Object source, SelectionState selectionModel, int index, boolean selected)
  {
    this.source = source;
    this.selectionModel = selectionModel;
    this.index = index;
    this.selected = selected;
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
   * Returns the index of the selection changes.
   *
   * @return index of the selection changes
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Returns whether the selection changes is active or not.
   *
   * @return whether the selection changes is active or not ('selected' affirmative)
   */
  public boolean isSelected()
  {
    return selected;
  }

  /**
   * Returns a string representation of this <code>SelectionEvent</code>.
   *
   * @return a string representation of this <code>SelectionEvent</code>.
   */
  public String toString()
  {
    return getClass().getName() + "[source=" + source
           + ",listSelectionModel=" + selectionModel
           + ",index=" + index
           + ",isSelected=" + selected
           + "]";
  }

}
