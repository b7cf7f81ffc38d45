package com.daltevex.button;

import com.daltevex.button.plaf.SimpleCompactToggleButtonUI;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Compact toggle button with small fixed insets that paints with the given rendering hints.
 *
 * @see com.daltevex.button.CompactButton
 */
public final class CompactToggleButton extends JToggleButton {

  private final HintsModel renderHints;

  /**
   * Creates a new compact toggle button with the specified action
   * and rendering hints.
   *
   * @param action      the action associated with the button.
   * @param renderHints the rendering hints used when painting.
   */
  public CompactToggleButton(final Action action, final HintsModel renderHints) {
    // The hints are stored after super(action) returns, so renderHints is still null while the
    // superclass constructor runs.
    super(action);

    this.renderHints = renderHints;
  }

  /**
   * Sets the 'ui' property.
   *
   * @param ui The new ui property.
   */
  public final void setUI(final ButtonUI ui) {
    super.setUI(ui);
  }

  /**
   * Resets the ui property with a value from the current look and feel.
   *
   * @see javax.swing.JComponent#updateUI
   * @see javax.swing.UIManager#get(java.lang.Object)
   * @see javax.swing.UIManager#getUI
   */
  public final void updateUI() {
    // If the look and feel defines no delegate for this class ID, SimpleCompactToggleButtonUI is
    // used as the fallback.
    if (UIManager.get(getUIClassID()) != null) {
      setUI((ButtonUI) UIManager.getUI(this));
    } else {
      setUI(new SimpleCompactToggleButtonUI());
    }
  }

  /**
   * Return the currently installed UI delegate for this component.
   *
   * @return The currently installed UI delegate for this component.
   */
  public final ButtonUI getUI() {
    return (ButtonUI) ui;
  }

  /**
   * Return the UIFactory id for this class, @see UIManager.
   *
   * @return The string "CompactToggleButtonUI".
   */
  public final String getUIClassID() {
    return "CompactToggleButtonUI";
  }

  /**
   * Insets specify the extra space that a container requires on all
   * sides.   Larger than normal insets, padding, create more space between
   * a component's border and its contents.
   *
   * @return The default <code>Insets</code> for this button.
   */
  public final Insets getInsets() {
    // Returns fixed 2-pixel vertical and 4-pixel horizontal padding, ignoring any border.
    return new Insets(2, 4, 2, 4);
  }

  /**
   * Sets the default insets into an existing <code>Insets</code> instance.
   *
   * @param insets an existing instance.
   * @return the given instance.
   */
  public final Insets getInsets(final Insets insets) {
    // Reuses the given object instead of allocating a new one.
    insets.set(2, 4, 2, 4);
    return insets;
  }

  /**
   * Paints the button.
   *
   * @param g the graphics context.
   */
  public final void paint(final Graphics g) {
    final Graphics2D g2d = (Graphics2D) g;
    // These hints replace the existing ones before the look and feel paints the button.
    g2d.setRenderingHints(renderHints.getHints());
    super.paint(g2d);
  }

}
