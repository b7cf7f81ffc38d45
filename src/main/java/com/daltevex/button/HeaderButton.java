package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.app.ui.util.AppUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

/**
 * <code>HeaderButton</code> implements a button used in headers.
 * It draws a marker next to its text label and, when highlighted
 * while too narrow for its label, shows the full label in a pop-up.
 */
public class HeaderButton extends BaseComponent {

  /**
   * Source that is told of presses and whose enabled state selects the marker style.
   */
  private final ListenerSource owner;

  private final PreferenceStore settings;

  private String label;

  private int height;

  private int width;

  private int textHeight;

  private int minWidth;

  private int preferredWidth;

  private Color background;

  private Color foreground = Color.white;

  private Color marker;

  private JComponent popup;

  private Font font = new Font("Helvetica", Font.PLAIN, 12);

  /**
   * Creates a header button with the specified text label.
   *
   * @param owner     the source notified when the button is pressed.
   * @param label     the specified text label.
   * @param settings  the store providing the colors.
   * @param clickable whether the button reacts to the mouse.
   */
  public HeaderButton(final ListenerSource owner, final String label, final PreferenceStore settings, final boolean clickable) {
    this.owner = owner;
    this.label = label;
    this.settings = settings;

    loadColors(settings);
    settings.addListener(new HeaderColorListener(this, settings));

    setOpaque(true);

    final FontMetrics fontMetrics = getFontMetrics(font);
    // Leading is left out so the preferred height is one line of glyphs.
    this.textHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
    // Room for the first character only; none for an empty label.
    this.minWidth = label.isEmpty() ? 0 : fontMetrics.stringWidth(label.substring(0, 1));
    // Six pixels of padding on each side of the text.
    this.preferredWidth = fontMetrics.stringWidth(label) + 6 + 6;

    addComponentListener(new HeaderResizeListener(this));

    if (clickable) {
      addMouseListener(new HeaderPressListener(this, owner));
    }
    // Any event on the source repaints this button, so a change in its enabled state becomes
    // visible.
    owner.addListener(new HeaderRepaintListener(this));

    if (clickable) {
      // Hover highlighting is added only to clickable buttons. Pop-up copies are not clickable, so
      // they never open pop-ups of their own.
      addMouseListener(new HeaderHoverListener(this));
    }
  }

  /**
   * Highlights the header button.
   *
   * @param highlighted <code>true</code> if highlighted, <code>false</code> otherwise.
   */
  public final void setHighlighted(final boolean highlighted) {
    // Getting the screen location requires a showing component, so this branch is only entered
    // while the button is showing.
    if (highlighted && isShowing()) {
      setBackground(background.brighter());

      final Point point = getLocationOnScreen();

      // Do not show the pop-up if the control is wide enough.
      final Dimension size = getSize();
      // If the full label already fits, only the background is brightened and no pop-up is shown.
      if (size.width >= this.preferredWidth) {
        return;
      }

      if (popup == null) {
        // The pop-up is a non-clickable copy carrying the current label and the brightened
        // background.
        popup = new HeaderButton(owner, label, settings, false);
      }
      popup.setBackground(getBackground());

      if (popup.getParent() == null) {
        final JLayeredPane pane = AppUtils.findLayeredPane(this);
        pane.add(popup, JLayeredPane.POPUP_LAYER, 0);
      }

      // calculate location
      final Container container = popup.getParent();
      final Point p = AppUtils.convertScreenLocationToParent(container, point.x, point.y);
      final Dimension prefSize = popup.getPreferredSize();
      // Keeps the pop-up inside the container's right edge. For example, at x = 90 with width 40
      // in a 100-wide container, x becomes 60.
      if (p.x + prefSize.width > container.getWidth()) {
        p.x = container.getWidth() - prefSize.width;
      }
      popup.setLocation(p);

      // set size
      popup.setSize(prefSize);

      // make visible
      popup.setVisible(true);
    } else {
      setBackground(background);

      // The pop-up is removed from the layered pane and kept, so the next highlight reuses it.
      if (popup != null && popup.isVisible()) {
        popup.setVisible(false);
        final JLayeredPane pane = AppUtils.findLayeredPane(this);
        pane.remove(popup);
      }
    }
  }

  @Override
  public void paintComponent(final Graphics g) {
    super.paintComponent(g);

    // The bevel is drawn raised or sunken depending on the source's state. The marker bar is
    // filled inside the bevel only in the disabled branch.
    if (owner.isEnabled()) {
      g.setColor(background);
      // height is the size recorded by updateSize, so it stays 0 until the first resize.
      AppUtils.drawBevelOutline(2, 2, 6, height - 4, false, g, background);
    } else {
      g.setColor(background);
      AppUtils.drawBevelOutline(2, 2, 6, height - 4, true, g, background);

      g.setColor(marker);
      g.fillRect(4, 4, 2, height - 8);
    }

    g.setFont(font);
    final FontMetrics fm = g.getFontMetrics();

    g.setColor(foreground);
    // The text starts at x = 12, to the right of the 2 + 6 pixel bevel.
    g.drawString(label, 12, fm.getMaxAscent());
  }

  /**
   * Returns the minimum size of the button.
   *
   * @return the minimum size of the button.
   */
  public Dimension getMinimumSize() {
    return new Dimension(minWidth, textHeight);
  }

  /**
   * Returns the preferred size of the button.
   *
   * @return the preferred size of the button.
   */
  public Dimension getPreferredSize() {
    return new Dimension(preferredWidth, textHeight);
  }

  /**
   * Updates the width and height fields.
   */
  protected final void updateSize() {
    // Records the current size for painting, called from the resize listener.
    final Dimension size = getSize();
    this.width = size.width;
    this.height = size.height;
  }

  public final void setLabel(final String label) {
    if (!this.label.equals(label)) {
      this.label = label;

      final FontMetrics fontMetrics = getFontMetrics(font);
      this.textHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
      this.minWidth = label.isEmpty() ? 0 : fontMetrics.stringWidth(label.substring(0, 1));
      this.preferredWidth = fontMetrics.stringWidth(label) + 6 + 6;

      // A pop-up showing the old label is hidden and given the new text.
      if (popup != null) {
        if (popup.isVisible()) {
          popup.setVisible(false);
        }
        ((HeaderButton) popup).setLabel(label);
      }

      invalidate();
      validate();
      repaint();
    }
  }

  void loadColors(final PreferenceStore settings) {
    // Assumes the store holds a ColorModel under each key. There is no default for a missing
    // value.
    final ColorModel backgroundColor = (ColorModel) settings.getValueOf(getClass(), "backgroundColor");
    this.background = backgroundColor.getColor();
    setBackground(background);

    final ColorModel textColor = (ColorModel) settings.getValueOf(getClass(), "textColor");
    this.foreground = textColor.getColor();

    final ColorModel markerColor = (ColorModel) settings.getValueOf(getClass(), "markerColor");
    this.marker = markerColor.getColor();

    // This replaces the font even when the look and feel returns none.
    this.font = UIManager.getFont("TableHeader.font");
  }

}
