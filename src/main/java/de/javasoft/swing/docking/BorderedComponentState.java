package de.javasoft.swing.docking;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * A helper class for saving state of a component, its border and its order.
 */
final class BorderedComponentState
  extends BorderedComponent {
  /**
   * The order starts at 0 until setOrder is called, and this class never checks it.
   */
  private int order;

  public BorderedComponentState(JComponent comp, Border b) {
    super(comp, b);
  }

  public final int getOrder() {
    return order;
  }

  public final void setOrder(int p) {
    order = p;
  }
}
