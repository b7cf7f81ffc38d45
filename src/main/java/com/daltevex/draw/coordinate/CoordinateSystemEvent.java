package com.daltevex.draw.coordinate;

/**
 * <code>CoordinateSystemEvent</code> represents the information to
 * send to listeners when a <code>CoordinateSystem</code> changes.
 *
 * @see CoordinateSystem
 */
public final class CoordinateSystemEvent {
  //  Instance variables
  private final Object source;
  /**
   * Refers to the same system as the source; no copy is taken.
   */
  private final CoordinateSystem coordinateSystem;

  /**
   * Constructs a <code>CoordinateSystemEvent</code>.
   */
  public CoordinateSystemEvent(Object s, CoordinateSystem cs) {
    // Both fields are final, so an event never changes after it is built.
    source = s;
    coordinateSystem = cs;
  }

  /**
   * Returns a <code>String</code> representation of this
   * class.
   */
  public final String toString() {
    // Returns a debugging string only; nothing parses it.
    return getClass().getName() +
      "[source=" + source +
      ", coordinateSystemModel=" + coordinateSystem + "]";
  }
}
