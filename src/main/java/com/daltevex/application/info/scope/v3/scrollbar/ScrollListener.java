package com.daltevex.application.info.scope.v3.scrollbar;

/**
 * Receives scroll model changes.
 */
public interface ScrollListener {
  
  /** Invoked when the model's value or amount changes. */
  void stateChanged(ScrollEvent e);
  
}
