/*
 * Paints a left-aligned text label with the caller's rendering hints, over a background colour
 * read from a preference store. Colours and font are loaded before the label is measured. The
 * preferred width is the text plus one pixel on each side, and the minimum width is the first
 * character. When highlighted while narrower than its preferred width, it shows a second,
 * non-clickable LabelButton with the same text in the popup layer of the window's layered pane, at
 * its own screen position. That pop-up is removed again when the highlight ends, and setLabel
 * passes new text on to it.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.util.rendering.HintsModel;
import com.app.ui.util.AppUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.UIManager;

public class LabelButton extends BaseComponent {

  private final ListenerSource owner;

  /**
   * Qualifies the colour lookups in loadColors; the pop-up copy is built with a null name.
   */
  private final String name;

  private String label;

  private final PreferenceStore settings;

  private final HintsModel hints;

  private int height;

  private int minWidth;

  private int preferredWidth;

  private Color background;

  private Color foreground = Color.white;

  private JComponent popup;

  private Font font = new Font("Helvetica", Font.PLAIN, 12);

  public LabelButton(final ListenerSource owner, final String name, final String label, final PreferenceStore settings, final boolean clickable, final HintsModel hints) {
    this.owner = owner;
    this.name = name;
    this.label = label;
    this.settings = settings;
    this.hints = hints;

    loadColors(settings);
    settings.addListener(new LabelColorListener(this, settings));

    setOpaque(true);

    final FontMetrics fontMetrics = getFontMetrics(font);
    this.height = fontMetrics.getHeight() - fontMetrics.getLeading();
    // The minimum width keeps room for the first character only; none for an empty label.
    this.minWidth = label.isEmpty() ? 0 : fontMetrics.stringWidth(label.substring(0, 1));
    // A text width of 50 gives 52, which is one pixel on each side and matches the x of 1 used
    // when drawing.
    this.preferredWidth = fontMetrics.stringWidth(label) + 2 * 1;

    addComponentListener(new LabelResizeListener(this));

    if (clickable) {
      addMouseListener(new LabelPressListener(this, owner));
    }

    // The listener added to the source ignores every change.
    owner.addListener(new LabelNoOpListener(this));
  }

  /**
   * Highlights the header button.
   *
   * @param highlighted <code>true</code> if highlighted, <code>false</code> otherwise.
   */
  public final void setHighlighted(final boolean highlighted) {
    // isShowing guards the call to getLocationOnScreen, which throws when the component is not on
    // screen.
    if (highlighted && isShowing()) {
      setBackground(background.brighter());

      final Point point = getLocationOnScreen();

      // Do not show the pop-up if the control is wide enough.
      final Dimension size = getSize();
      // With a preferred width of 52 and a current width of 60, the method returns here with the
      // background brightened and no pop-up.
      if (size.width >= this.preferredWidth) {
        return;
      }

      if (popup == null) {
        // The pop-up is created once and then reused; passing false gives it no press listener.
        popup = new LabelButton(owner, null, label, settings, false, hints);
      }
      if (popup.getParent() == null) {
        // The background is copied each time the pop-up is re-added, so it shows the current
        // brightened colour.
        popup.setBackground(getBackground());

        final JLayeredPane pane = AppUtils.findLayeredPane(this);
        pane.add(popup, JLayeredPane.POPUP_LAYER, 0);
      }

      // calculate location
      final Container container = popup.getParent();
      // Converts the button's screen position into the layered pane's coordinates, so the pop-up
      // sits over the button.
      final Point p = AppUtils.convertScreenLocationToParent(container, point.x, point.y);
      final Dimension prefSize = popup.getPreferredSize();
      // This keeps the right edge inside the container; in a 400-pixel pane, a p.x of 380 with a
      // width of 52 moves to 348.
      if (p.x + prefSize.width > container.getWidth()) {
        p.x = container.getWidth() - prefSize.width;
      }
      popup.setLocation(p);

      // set size
      popup.setSize(prefSize);

      // make visible
      popup.setVisible(true);
    } else {
      // The background returns to the stored colour on any un-highlight, and also when the button
      // is not showing.
      setBackground(background);

      // The pop-up is removed from the layer and kept, so the next highlight adds the same one
      // again.
      if (popup != null && popup.isVisible()) {
        popup.setVisible(false);
        final JLayeredPane pane = AppUtils.findLayeredPane(this);
        pane.remove(popup);
      }
    }
  }

  public void paintComponent(final Graphics g) {
    super.paintComponent(g);

    final Graphics2D g2d = (Graphics2D) g;
    // setRenderingHints replaces the graphics' hint settings with the model's, and the old ones
    // are not restored afterwards.
    g2d.setRenderingHints(hints.getHints());

    g.setFont(font);
    final FontMetrics fm = g.getFontMetrics();

    g.setColor(foreground);
    // x = 1 matches the one-pixel margin added to preferredWidth; the maximum ascent puts the
    // tallest glyphs at the top edge.
    g.drawString(label, 1, fm.getMaxAscent());
  }

  public Dimension getMinimumSize() {
    return new Dimension(minWidth, height);
  }

  public Dimension getPreferredSize() {
    return new Dimension(preferredWidth, height);
  }

  public final void setLabel(final String label) {
    // Unchanged text returns at once, with no remeasuring, layout or repaint.
    if (!this.label.equals(label)) {
      this.label = label;

      final FontMetrics fontMetrics = getFontMetrics(font);
      this.height = fontMetrics.getHeight() - fontMetrics.getLeading();
      this.minWidth = label.isEmpty() ? 0 : fontMetrics.stringWidth(label.substring(0, 1));
      this.preferredWidth = fontMetrics.stringWidth(label) + 2 * 1;

      // A kept pop-up is given the new text.
      if (popup != null) {
        ((LabelButton) popup).setLabel(label);
      }

      // Invalidating and validating let the container's layout pick up the new preferred and
      // minimum sizes before repainting.
      invalidate();
      validate();
      repaint();
    }
  }

  void loadColors(final PreferenceStore settings) {
    // Looks the value up by class and button name, falling back to the given RGB model when the
    // store holds none.
    ColorModel backgroundColor = settings.getQualifiedValueOrDefault(getClass(), name, "backgroundColor", new RGBColorModel(150, 180, 220));
    this.background = backgroundColor.getColor();
    setBackground(background);

    ColorModel textColor = settings.getQualifiedValueOrDefault(getClass(), name, "textColor", new RGBColorModel(0, 0, 0));
    this.foreground = textColor.getColor();

    // When the look and feel defines no header font, the current font is kept.
    final Font headerFont = UIManager.getFont("TableHeader.font");
    if (headerFont != null) {
      this.font = headerFont;
    }
  }

}
