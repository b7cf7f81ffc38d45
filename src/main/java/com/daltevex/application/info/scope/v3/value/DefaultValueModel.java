/*
 * Holds a single int value and notifies listeners when it changes. The initial value is -1, and a
 * negative value or a disabled model both read as having no value.
 */
package com.daltevex.application.info.scope.v3.value;

import java.util.Enumeration;
import java.util.Vector;

public class DefaultValueModel implements ValueModel
{

  private final Vector listeners = new Vector();
  private int value = -1;
  private boolean enabled = true;

  public DefaultValueModel()
  {
  }

  /**
   * {@inheritDoc}
   */
  public boolean hasValue()
  {
    return enabled && value >= 0;
  }

  /**
   * {@inheritDoc}
   */
  public int getValue()
  {
    return value;
  }

  /**
   * {@inheritDoc}
   */
  public void setValue(Object source, int value)
  {
    if (this.value != value)
    {
      // The event is built before the assignment so that it carries the previous value; listeners
      // read the new value from the model.
      ValueChangeEvent event = new ValueChangeEvent(source, this, this.value);
      this.value = value;
      fireValueChanged(event);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void setEnabled(boolean enabled)
  {
    // Enabling or disabling the model fires no event.
    if (this.enabled != enabled)
    {
      this.enabled = enabled;
    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * {@inheritDoc}
   */
  public void addListener(ValueChangeListener listener)
  {
    listeners.addElement(listener);
  }

  /**
   * {@inheritDoc}
   */
  public void removeListener(ValueChangeListener listener)
  {
    listeners.removeElement(listener);
  }

  private void fireValueChanged(ValueChangeEvent event)
  {
    // While the model is disabled, setValue still stores the new value but no listener is told;
    // enabling the model again does not replay the missed change.
    if (enabled)
    {
      Enumeration enumeration = listeners.elements();
      while (enumeration.hasMoreElements())
      {
        ((ValueChangeListener)enumeration.nextElement()).valueChanged(event);
      }
    }
  }
}
