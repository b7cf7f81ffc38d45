/*
 * A single int value with an enabled flag, plus listeners that are told when the value changes.
 */
package com.daltevex.application.info.scope.v3.value;

public interface ValueModel
{
  public boolean hasValue();
  public int getValue();
  public void setValue(Object source, int value);

  public void addListener(ValueChangeListener listener);
  public void removeListener(ValueChangeListener listener);

  public void setEnabled(boolean enabled);
  public boolean isEnabled();
}
