/*
 * Paints a one-line text label, centred horizontally, over a background colour read from a
 * preference store. The constructor loads the colours and font, measures the label, and registers
 * three listeners. A store listener reloads the colours when the store changes. A resize listener
 * caches the width used for centring. A mouse listener fires the owner source on each press. The
 * reported sizes come from the first character and the text height, so a layout may shrink the
 * button to a single glyph.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.n.settings.PreferenceStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

public class CaptionButton extends BaseComponent {

  private final String name;

  private String label;

  private int height;

  private int width;

  private int textWidth;

  private int minWidth;

  private Color background;

  /**
   * The white default is replaced by the store's text colour as soon as loadColors runs in the
   * constructor.
   */
  private Color foreground = Color.white;

  private Font font = new Font("Helvetica", Font.PLAIN, 12);

  public CaptionButton(final ListenerSource owner, final String name, final String label, final PreferenceStore settings) {
    this.label = label;
    this.name = name;

    // loadColors runs before the measuring below, so the height and widths use the look-and-feel
    // header font when one is set.
    loadColors(settings);
    settings.addListener(new CaptionColorListener(this, settings));

    setOpaque(true);

    final FontMetrics fontMetrics = getFontMetrics(font);
    // Subtracting the leading leaves ascent plus descent, so the button is exactly one line of
    // text tall.
    this.height = fontMetrics.getHeight() - fontMetrics.getLeading();
    // A null or empty label gives zero widths.
    if (label != null && !label.isEmpty()) {
      // The minimum width keeps room for the first character only; for the label "Name" it is the
      // width of "N".
      this.minWidth = fontMetrics.stringWidth(label.substring(0, 1));
      this.textWidth = fontMetrics.stringWidth(label);
    } else {
      this.minWidth = 0;
      this.textWidth = 0;
    }

    addComponentListener(new CaptionResizeListener(this));

    addMouseListener(new CaptionPressListener(this, owner));

    // The listener added to the source ignores every change.
    owner.addListener(new CaptionNoOpListener(this));
  }

  /**
   * Only the text is replaced; minWidth and textWidth keep the values measured in the constructor,
   * so centring still uses the first label's width.
   */
  public final void setLabel(final String label) {
    this.label = label;
    repaint();
  }

  public void paintComponent(final Graphics g) {
    super.paintComponent(g);

    if (label != null) {

      final Graphics2D g2d = (Graphics2D) g;
      // The previous antialiasing hint is saved here and restored after drawing, so the shared
      // Graphics keeps its setting for whatever paints next.
      final Object value = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
      g2d.setRenderingHint(
              RenderingHints.KEY_TEXT_ANTIALIASING,
              RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      g.setFont(font);
      final FontMetrics fm = g.getFontMetrics();

      g.setColor(foreground);
      // With width 100 and textWidth 40 the text starts at 30. Before the first resize, width is
      // 0, which is below textWidth, so the text starts at 0.
      final int x = width < textWidth ? 0 : (width - textWidth) / 2;
      // Using the maximum ascent as the baseline puts the tallest glyphs against the top edge.
      g.drawString(label, x, fm.getMaxAscent());

      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, value);
    }
  }

  /**
   * Returns the minimum size of the button.
   *
   * @return the minimum size of the button.
   */
  public Dimension getMinimumSize() {
    return new Dimension(minWidth, height);
  }

  /**
   * Returns the preferred size of the button.
   *
   * @return the preferred size of the button.
   */
  public Dimension getPreferredSize() {
    // Preferred equals minimum, so textWidth is used only for centring and never for sizing.
    return getMinimumSize();
  }

  /**
   * Updates the width field.
   */
  protected final void updateSize() {
    // Called from the resize listener; the cached width feeds the centring in paintComponent.
    final Dimension size = getSize();
    this.width = size.width;
    final int height = size.height;
  }

  void loadColors(final PreferenceStore settings) {
    // Looks the value up by class and button name, falling back to the given RGB model when the
    // store holds none.
    ColorModel backgroundColor = settings.getQualifiedValueOrDefault(getClass(), name, "backgroundColor", new RGBColorModel(119, 158, 209));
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

  public String toString() {
    return getClass().getName() + "[name=" + name + ",label=" + label + "]";
  }

}
