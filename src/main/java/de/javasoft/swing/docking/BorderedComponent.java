package de.javasoft.swing.docking;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * A helper class for remembering components and their borders.
 */
class BorderedComponent {
  /**
   * The border is held together with its component so the pair can be stored and read back as one
   * unit.
   */
  private final JComponent component;
  private final Border border;

  public BorderedComponent(JComponent comp, Border b) {
    component = comp;
    border = b;
  }

  public final Border getBorder() {
    return border;
  }

  public final JComponent getComponent() {
    return component;
  }
}
