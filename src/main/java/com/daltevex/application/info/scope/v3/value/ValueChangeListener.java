/*
 * Callback notified when a value model's value changes.
 */
package com.daltevex.application.info.scope.v3.value;

public interface ValueChangeListener
{
  public void valueChanged(ValueChangeEvent event);
}
