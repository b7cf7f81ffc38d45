package de.javasoft.swing.docking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A layout manager for a tabbed host. This layout manager does the
 * layout for the complete area of the host and doesn't need further
 * information (nor constraints) from outside.
 */
public final class TabbedHostLayout
  implements LayoutManager2, Serializable {
  private TabbedHost owner;

  protected TabbedHostLayout(TabbedHost host) {
    owner = host;
  }

  /**
   * Calculates the preferred size of the host container (which equals
   * the preferred size of its content plus its insets).
   *
   * @param inContainer the container being laid out
   * @return the dimension of the preferred size
   * @see java.awt.LayoutManager
   */
  public final Dimension preferredLayoutSize(Container inContainer) {
    // The insets and bounds come from the owner, not from the container argument, so this layout
    // assumes it is installed on its own host.
    Insets insets = owner.getInsets();
    // With no content, the preferred size falls back to the container's current size, so an empty
    // host keeps its size plus the insets.
    Dimension size = owner.getContent(null) != null ? owner.getContent(null).getPreferredSize() : inContainer.getSize();
    return new Dimension(
      size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
  }

  /**
   * Calculates the minimum size of the host container (which equals
   * the minimum size of its content plus its insets).
   *
   * @param parent the container being laid out
   * @return the dimension of the minimum size
   * @see LayoutManager
   */
  public final Dimension minimumLayoutSize(Container parent) {
    Insets insets = owner.getInsets();
    Dimension size = owner.getContent(null) != null ? owner.getContent(null).getMinimumSize() : new Dimension(0, 0);
    return new Dimension(
      size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
  }

  /**
   * Calculates the maximum size of the host container (which equals
   * the maximum size of its content plus its insets).
   *
   * @param target the container being laid out
   * @return the dimension of the maximum size
   */
  public final Dimension maximumLayoutSize(Container target) {
    Insets insets = owner.getInsets();
    // With no content, the insets are subtracted first so that adding them back gives
    // Integer.MAX_VALUE instead of overflowing. For example, left+right=4 gives a width of
    // MAX_VALUE-4+4.
    Dimension size = owner.getContent(null) != null ? owner.getContent(null).getMaximumSize()
      : new Dimension(Integer.MAX_VALUE - insets.left - insets.right, Integer.MAX_VALUE - insets.top - insets.bottom);
    return new Dimension(
      size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
  }

  /**
   * Positions and resizes the content as necessary filling any
   * available space.
   *
   * @param parent the host
   */
  public final void layoutContainer(Container parent) {
    // The content fills the host minus its insets. For example, a 100x50 host with 2-pixel insets
    // gives 96x46 at (2,2). Negative sizes are not clamped.
    Rectangle bounds = owner.getBounds();
    Insets insets = owner.getInsets();

    int width = bounds.width - insets.right - insets.left;
    int height = bounds.height - insets.top - insets.bottom;
    if (owner.getContent(null) != null) {
      owner.getContent(null).setBounds(insets.left, insets.top, width, height);
    }
  }

  /**
   * Does nothing.
   *
   * @param name the name
   * @param comp the component
   * @see LayoutManager#addLayoutComponent(String, java.awt.Component)
   */
  public final void addLayoutComponent(String name, Component comp) {
  }

  /**
   * Does nothing.
   *
   * @param comp the component
   * @see LayoutManager#removeLayoutComponent(java.awt.Component)
   */
  public final void removeLayoutComponent(Component comp) {
  }

  /*
   * (non-Javadoc)
   *
   * @see LayoutManager2#addLayoutComponent(java.awt.Component, java.lang.Object)
   */
  public final void addLayoutComponent(Component comp, Object constraints) {
  }

  /*
   * (non-Javadoc)
   *
   * @see LayoutManager2#getLayoutAlignmentX(java.awt.Container)
   */
  public final float getLayoutAlignmentX(Container target) {
    // The alignment is fixed at 0 on both axes.
    return 0;
  }

  /*
   * (non-Javadoc)
   *
   * @see LayoutManager2#getLayoutAlignmentY(java.awt.Container)
   */
  public final float getLayoutAlignmentY(Container target) {
    return 0;
  }

  /*
   * (non-Javadoc)
   *
   * @see LayoutManager2#invalidateLayout(java.awt.Container)
   */
  public final void invalidateLayout(Container target) {
  }
}
