package com.daltevex.button;

import com.daltevex.button.plaf.SimpleCompactButtonUI;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Compact button with small fixed insets that paints with the given rendering hints.
 *
 * @see com.daltevex.button.CompactToggleButton
 */
public final class CompactButton extends JButton {

  private final HintsModel renderHints;

  /**
   * Creates a new compact button with the specified action,
   * button model and rendering hints.
   *
   * @param action      the action associated with the button.
   * @param model       the button model.
   * @param renderHints the rendering hints used when painting.
   */
  private CompactButton(final Action action, final ButtonModel model, final HintsModel renderHints) {
    // The action configures the button again once the model is replaced, so the new model takes
    // the action's enabled state and mnemonic.
    super(action);
    setModel(model);
    configurePropertiesFromAction(action);
    this.renderHints = renderHints;
  }

  /**
   * Creates a new compact button with the specified action
   * and rendering hints.
   *
   * @param action      the action associated with the button.
   * @param renderHints the rendering hints used when painting.
   */
  public CompactButton(final Action action, final HintsModel renderHints) {
    // Each button gets its own DefaultButtonModel.
    this(action, new DefaultButtonModel(), renderHints);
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
    // If the look and feel defines no delegate for this class ID, SimpleCompactButtonUI is used as
    // the fallback.
    if (UIManager.get(getUIClassID()) != null) {
      setUI((ButtonUI) UIManager.getUI(this));
    } else {
      setUI(new SimpleCompactButtonUI());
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
   * @return The string "CompactButtonUI".
   */
  public final String getUIClassID() {
    return "CompactButtonUI";
  }

  /**
   * Insets specify the extra space that a container requires on all
   * sides.   Larger than normal insets, padding, create more space between
   * a component's border and its contents.
   *
   * @return The default <code>Insets</code> for this button.
   */
  public final Insets getInsets() {
    // Returns the fixed 2-pixel vertical and 4-pixel horizontal padding, whatever border is set. A
    // new object is returned on each call.
    return new Insets(2, 4, 2, 4);
  }

  /**
   * Sets the default insets into an existing <code>Insets</code> instance.
   *
   * @param insets an existing instance.
   * @return the given instance.
   */
  public final Insets getInsets(final Insets insets) {
    // Fills in the caller's object, so no new Insets is allocated.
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
    // Hints are set before super.paint, so the UI delegate and the children draw with them.
    g2d.setRenderingHints(renderHints.getHints());
    super.paint(g2d);
  }

}
