/*
 * Scroll position contract: a value and a visible amount within minimum and maximum, plus change
 * listeners.
 */
package com.daltevex.application.info.scope.v3.scrollbar;

public interface ScrollModel {
	
  int getValue();

  void setValue(Object e, int value);

  void setAmount(Object e, int height);

  int getAmount();

  int getMinimum();

  int getMaximum();

  void addChangeListener(ScrollListener l);
}
