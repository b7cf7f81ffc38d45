/*
 * Keeps a scroll window, a value plus a visible amount inside fixed minimum and maximum, clamping
 * each change and notifying listeners synchronously in the order they were added. Constructor
 * values are stored unclamped.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

import java.util.Enumeration;
import java.util.Vector;

public abstract class AbstractScrollModel implements ScrollModel {

  private int value;
  private int amount;
  private int minimum;
  private int maximum;
  private Vector listeners;
  
  public AbstractScrollModel(int v, int a, int mn, int mx) {
      value = v;
      amount = a;
      minimum = mn;
      maximum = mx;
      listeners = new Vector();
  }

  public int getValue() {
      return value;
  }

  /**
   * The value is first lowered so that value plus amount stays within maximum, then raised to
   * minimum, which wins if the amount exceeds the range. E.g. min 0, max 100, amount 30: 90
   * becomes 70 and -5 becomes 0.
   */
  public void setValue(Object source, int v) {
  	  if (v + amount > maximum) {
    	  v = maximum - amount;
  	  }
      if (v < minimum) {
          value = minimum;
      } else {
          value = v;
      }
      // Listeners are notified even when nothing changed.
      fireStateChanged(new ScrollEvent(source, this));
  }
  
  public void setAmount(Object source, int a) {
  	  amount = a;
  	  int v = value;
  	  if (v + amount > maximum) {
    	  v = maximum - amount;
  	  }
      if (v < minimum) {
          value = minimum;
      } else {
          value = v;
      }
      fireStateChanged(new ScrollEvent(source, this));
  }  

  public int getAmount() {
      return amount;
  }

  public int getMinimum() {
      return minimum;
  }

  public int getMaximum() {
      return maximum;
  }
  
  public void addChangeListener(ScrollListener l) {
      listeners.addElement(l);
  }
  
  private void fireStateChanged(ScrollEvent e) {
    Enumeration _en = listeners.elements();    
      while (_en.hasMoreElements()) {
          ScrollListener l = (ScrollListener)_en.nextElement();          
          l.stateChanged(e);          
      }
  }

  public String toString() {
    return getClass().getName() + "[value=" + value + ",amount=" + amount + ",min=" + minimum + ",max=" + maximum + "]";
  }

}
