/*
 * Describes a value change by its source, its model and the value before the change; the new value
 * is read from the model.
 */
package com.daltevex.application.info.scope.v3.value;

public class ValueChangeEvent
{

  private final Object source;
  private final ValueModel model;
  private final int oldValue;

  public ValueChangeEvent(Object source, ValueModel model, int oldValue)
  {
    this.source = source;
    this.model = model;
    this.oldValue = oldValue;
  }

  public Object getSource()
  {
    return source;
  }

  public ValueModel getModel()
  {
    return model;
  }

  public int getOldValue()
  {
    return oldValue;
  }
}
