/*
 * Extends a Swing label with its own label UI, which can wrap text to the component width, control
 * how clipped text is shown, rotate the painted content, and paint an outline, halo, shadow or
 * drop-shadow effect behind the text. The label holds the mode, effect, opacity and layout
 * rectangles, and the nested UI reads that state on every paint and size query. In auto-height
 * mode one routine does both jobs: size queries call it without a Graphics to measure, and paint
 * calls it with one to draw each wrapped line. In the other modes, paint first lays the icon and
 * text out into the shared rectangles, then rotates about the text centre, then paints the icon
 * and the text, with the effect drawn beneath the text in the background colour.
 */
package com.daltevex.geo.view;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

/**
 * A text label with several display effects:
 * <ul>
 * <li>autoheight:  Adjusts the label height to the length the text length.</li>
 * <li>autowidth:   Adjusts the label width to the length the text length.</li>
 * <li>effect:      Paints the label with a special effect for buttons and overlays.</li>
 * </ul>
 *
 */
public final class EnhancedJLabel extends JLabel {

  // 1: normal, 2: auto height, 3: auto width
  int labelMode = 1;
  // 1: outline, 2: shadow, 3: halo, 4: drop shadow
  int effect = 1;
  // Opacity used when painting the effect
  float effectAlpha = 0.43137255f;

  /**
   * Limit on the clipped text's length used by layoutCL; it starts as null, and while it is null,
   * clipped text is kept in auto-width mode and the full text is returned in normal mode.
   */
  private Integer maxLength = null;
  private boolean flag = false;
  /**
   * Rotation in degrees, turned into radians as PI * rotation / 180 (so 90 becomes PI/2); 0 means
   * no rotation, and paint and getPreferredSize then skip the transform entirely.
   */
  private double rotation = 0;

  /**
   * Rectangle used to layout the icon.
   */
  final Rectangle iconRect = new Rectangle();
  /**
   * Rectangle used to layout the text.
   */
  final Rectangle textRect = new Rectangle();

  /**
   * Used instead of a Graphics context's render context when computeSize measures text with no
   * Graphics, as during size queries.
   */
  final FontRenderContext fontRenderContext;


  public EnhancedJLabel() {
    super();
    // The constructor makes an identity transform with antialiasing and fractional metrics, and it
    // must be assigned before setUI, because installing the UI can already trigger size queries
    // that measure text.
    fontRenderContext = new FontRenderContext(null, true, true);
    setUI(new EnhancedLabelUI(this));
  }

  /**
   * Sets effect
   */
  public final void setEffect(int effect) {
    // A repaint is requested only when the value actually changes, so setting the same effect
    // again costs nothing.
    if (this.effect != effect) {
      this.effect = effect;
      repaint();
    }
  }

  /**
   * How the text is fitted: Clip is the normal mode (1), text that does not fit is cut off.
   */
  public enum Rendering { Clip }

  /**
   * The effect painted behind the text: Plain (0) matches none of the effects 1 to 4.
   */
  public enum Effect { Plain }

  public final void setRendering(Rendering rendering) {
    // The enum's ordinal is shifted by one so that Clip maps to label mode 1, the normal mode.
    setLabelMode(rendering.ordinal() + 1);
  }

  public final void setEffect(Effect effect) {
    // The ordinal is passed unshifted, so Plain becomes effect 0, and paintText then draws only
    // the bare string.
    setEffect(effect.ordinal());
  }

  /**
   * Sets the label mode.
   */
  public final void setLabelMode(int mode) {
    if (this.labelMode != mode) {
      // Only a repaint is requested here; the size methods read labelMode afresh on every call, so
      // they pick up the new mode the next time they are asked.
      this.labelMode = mode;
      repaint();
    }
  }

  /**
   * Label UI bound to one EnhancedJLabel, whose mode, effect, rotation and layout rectangles it
   * reads and writes directly; it is created per label rather than shared.
   */
  static class EnhancedLabelUI extends BasicLabelUI {

    private EnhancedJLabel owner;

    EnhancedLabelUI(EnhancedJLabel owner) {
      super();
      this.owner = owner;
    }

    public void paint(Graphics g, JComponent c) {
      Graphics2D g2 = (Graphics2D) g;
      JLabel label = (JLabel) c;

      // Mode 2 skips the standard icon and text layout: computeSize wraps and draws the text
      // itself, and no icon is painted.
      switch (owner.labelMode) {
        case 2: { // auto height
          String text = owner.getText();
          int width = c.getWidth();
          Color fg = label.getForeground();
          Color bg = label.getBackground();

          computeSize(label, g2, text, width, fg);
          break;
        }

        default: {
          // follow : BasicLabelUI.paint
          int hAlign = label.getHorizontalAlignment();
          int vAlign = label.getVerticalAlignment();
          String text = label.getText();

          Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

          if ((icon == null) && (text == null)) {
            return;
          }
          FontMetrics fm = label.getFontMetrics(g2.getFont());

          int width = c.getWidth();
          int height = c.getHeight();

          // Layout has to run before rotating, because the rotation centre is the centre of the
          // textRect that layout fills in.
          String clippedText = layout(label, fm, width, height);

          if (0 != owner.rotation) {
            g2.rotate(Math.PI * owner.rotation / 180.0, owner.textRect.getCenterX(), owner.textRect.getCenterY());
          }

          if (icon != null) {
            icon.paintIcon(c, g, (int) owner.iconRect.getX(), (int) owner.iconRect.getY());
          }

          if (text != null) {
            // For HTML text the label stores a rendered View under this client property, and that
            // View paints into textRect instead of going through drawString.
            View v = (View) c.getClientProperty(BasicHTML.propertyKey);
            if (v != null) {
              v.paint(g, owner.textRect);
            }
            else {
              int textX = (int) owner.textRect.getX();
              // drawString places text by its baseline, so the font ascent is added to the top of
              // the text rectangle.
              int textY = (int) owner.textRect.getY() + fm.getAscent();

              if (label.isEnabled()) {
                paintEnabledText(label, g, clippedText, textX, textY);
              } else {
                paintDisabledText(label, g, clippedText, textX, textY);
              }
            }
          }
          break;
        }
      }
      g2.dispose();
    }

    /**
     * Lays out the icon and text of the label inside its insets, storing the results
     * in the owner's icon and text rectangles.
     */
    private String layout(JLabel label, FontMetrics fm, int width, int height) {
      // Inset space is removed from the available area; a label 100 wide with 5-pixel left and
      // right insets gets an 90-pixel-wide view rectangle starting at x 5.
      Insets insets = label.getInsets(null);
      String text = label.getText();
      Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
      Rectangle paintViewR = new Rectangle();
      paintViewR.x = insets.left;
      paintViewR.y = insets.top;
      paintViewR.width = width - (insets.left + insets.right);
      paintViewR.height = height - (insets.top + insets.bottom);
      // The shared rectangles are cleared first because layoutCL only fills them in; leftover
      // values from an earlier paint would otherwise leak into this layout.
      owner.iconRect.x = owner.iconRect.y = owner.iconRect.width = owner.iconRect.height = 0;
      owner.textRect.x = owner.textRect.y = owner.textRect.width = owner.textRect.height = 0;
      return layoutCL(label, fm, text, icon, paintViewR, owner.iconRect, owner.textRect);
    }

    public Dimension getMinimumSize(JComponent c) {
      switch (owner.labelMode) {
        case 2: { // auto height
          JLabel label = (JLabel) c;
          Dimension labelSizeDim = computeSize(label, null, owner.getText(), c.getWidth(), null);
          // In auto-height mode the minimum width is the wrapped text's width, but the minimum
          // height is a single font line, so the label can shrink vertically until only one line
          // shows.
          return new Dimension(labelSizeDim.width, owner.getFontMetrics(owner.getFont()).getHeight());
        }

        default:
          return getPreferredSize(c);
      }
    }

    public Dimension getPreferredSize(JComponent c) {
      Insets insets = owner.getInsets();
      switch (owner.labelMode) {
        case 2: { // auto height
          JLabel label = (JLabel) c;
          // The preferred size is the wrapped text's measured size at the current width, so the
          // preferred height grows as the label gets narrower and the text wraps onto more lines.
          Dimension labelSizeDim = computeSize(label, null, owner.getText(), c.getWidth(), null);

          return new Dimension(labelSizeDim.width, labelSizeDim.height);
        }
        default: {
          if (0 != owner.rotation) {
            Dimension dim = super.getPreferredSize(c);

            AffineTransform t = new AffineTransform();
            t.rotate(Math.PI * owner.rotation / 180.0, dim.getWidth() / 2, dim.getHeight() / 2);
            // The unrotated preferred size is rotated about its centre and its bounding box is
            // taken; at 90 degrees, a 100 by 20 label gives a box of about 20 by 100.
            dim = t.createTransformedShape(new Rectangle(dim)).getBounds().getSize();

            return new Dimension(dim.width + insets.left + insets.right, dim.height + insets.top + insets.bottom);
          }

          return super.getPreferredSize(c);
        }
      }
    }

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
      paintText(g, s, textX, textY, l.getForeground(), l.getBackground());
    }

    protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
      // Disabled text is painted just like enabled text, with the label's foreground and
      // background colours rather than the standard disabled look.
      paintText(g, s, textX, textY, l.getForeground(), l.getBackground());
    }

    protected String layoutCL(JLabel label, FontMetrics fontMetrics, String text, Icon icon,
                              Rectangle viewR, Rectangle iconR, Rectangle textR) {
      switch (owner.labelMode) {
        case 3: { // auto width
          // The superclass layout fills iconR and textR and returns the possibly clipped string;
          // Swing's compound-label layout ends clipped text with the three-character "...", which
          // the length minus 3 below allows for.
          String laidOutString = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
          if (text == null || text.equals(laidOutString)) {
            return laidOutString;
          } else if (laidOutString != null && laidOutString.length() > 3) {
            // With maxLength 5, a clipped "abcdefg..." (length 10) keeps 7 characters, 7 >= 5, so
            // it is returned; a shorter result falls through and null is returned, so nothing is
            // drawn.
            if (null == owner.maxLength || laidOutString.length() - 3 >= owner.maxLength.intValue()) {
              return laidOutString;
            }
          }
          break;
        }
        case 1: { // normal
          String laidOutString = super.layoutCL(label, fontMetrics, text, icon, viewR, iconR, textR);
          if (text == null || text.equals(laidOutString)) {
            return laidOutString;
          } else if (laidOutString != null && null != owner.maxLength &&
              laidOutString.length() < owner.maxLength.intValue()) {
            // clipped text is shorter than the maximum length: paint no text
          } else {
            // When the text was clipped and no maxLength applies, the whole unclipped text is
            // returned, and drawing it is then bounded only by the component's clip.
            return text;
          }
          break;
        }
        default:
          // Auto-height and unknown modes return the text unchanged; mode 2 never reaches here
          // from paint, since it lays out through computeSize.
          return text;
      }
      return null;
    }

    private void paintText(Graphics g, String text, int textX, int textY, Color fg, Color bg) {
      g.setColor(fg);
      if (bg != null) {
        // The origin is moved to the text baseline so that paintEffect can draw at offsets around
        // (0, 0), and it is moved back afterwards so the plain text lands at textX, textY.
        g.translate(textX, textY);
        switch (owner.effect) {
          case 1: // outline
            // Outline and drop shadow are shifted by one pixel, right and down for outline and
            // only down for drop shadow, while halo and shadow are centred on the text.
            paintEffect((Graphics2D) g, text, copyColor((null == bg) ? fg.brighter() : bg), 1.0, 1.0);
            break;
          case 3: // halo
            paintEffect((Graphics2D) g, text, (null == bg) ? fg.brighter() : bg);
            break;
          case 4: // drop shadow
            paintEffect((Graphics2D) g, text, copyColor((null == bg) ? fg.brighter() : bg), 0.0, 1.0);
            break;
          case 2: // shadow
            paintEffect((Graphics2D) g, text, (null == bg) ? fg.brighter() : bg);
            break;
        }
        g.translate(-textX, -textY);
      }
      if (null != text) {
        // The text itself is drawn last, in the foreground colour, so it sits on top of the effect
        // that was painted underneath it.
        g.drawString(text, textX, textY);
      }
    }

    private Dimension computeSize(JLabel label, Graphics2D g, final String string, int width, Color textColor) {
      Insets insets = owner.getInsets();
      // Lines wrap at the width inside the insets; with a width of 0 or less, or empty text, no
      // line is laid out and the result is just the inset size.
      int wrappingWidth = width - (insets.left + insets.right);
      float maxWidth = insets.left + insets.right;
      float pen_x = insets.left;
      float pen_y = insets.top;

      if (wrappingWidth > 0 && null != string && string.length() > 0) {

        if (g != null) {
          // Set font
          g.setFont(owner.getFont());
          // Set RenderingHints for anti-aliasing
          g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        // Create the AttributedCharacterIterator.
        AttributedString wrapString = new AttributedString(string);
        wrapString.addAttribute(TextAttribute.FONT, owner.getFont());
        wrapString.addAttribute(TextAttribute.FOREGROUND, textColor);

        AttributedCharacterIterator iterator = wrapString.getIterator();
        // A Graphics context's own render context is used when one is given, so the measured line
        // breaks match the drawn ones.
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(iterator,
            (null != g) ? g.getFontRenderContext() : owner.fontRenderContext);

        float maxLineWidth = 0;
        while (lineMeasurer.getPosition() < iterator.getEndIndex()) {
          // Lay out the text, up to maximum allowed width.
          TextLayout layout = lineMeasurer.nextLayout(wrappingWidth);

          if (null != g) {
            switch (label.getHorizontalAlignment()) {
              case SwingConstants.CENTER:
                // Centring averages the free space: with a left inset of 2, a width of 100, a
                // right inset of 2 and a line advance of 40, x = (2 + 98 - 40) / 2 = 30.
                float x1 = (insets.left + (float) (owner.getWidth() - insets.right) - layout.getVisibleAdvance()) / 2;
                layout.draw(g, x1, pen_y + layout.getAscent());
                break;
              case SwingConstants.RIGHT:
              case SwingConstants.TRAILING:
                layout.draw(g, owner.getWidth() - insets.right - layout.getVisibleAdvance(),
                    pen_y + layout.getAscent());
                break;
              case SwingConstants.LEFT:
              case SwingConstants.LEADING:
              default:
                layout.draw(g, pen_x, pen_y + layout.getAscent());
                break;
            }
          }
          // Each line moves the pen down by its full height; with ascent 12, descent 3, leading 1
          // and top inset 2, two lines bring pen_y to 2 + 16 + 16 = 34.
          pen_y += layout.getDescent() + layout.getLeading() + layout.getAscent();
          maxLineWidth = Math.max(maxLineWidth, layout.getVisibleAdvance());
        }

        maxWidth += maxLineWidth;
      }

      // Both values are rounded up so that fractional glyph extents are never cut off; continuing
      // the example, a bottom inset of 2 gives a height of 36.
      return new Dimension((int) Math.ceil(maxWidth), (int) Math.ceil(pen_y) + insets.bottom);
    }


    /**
     * Paints a label effect of the owner's effect type. Such effects are traditionally used
     * to create an outline or shadow around a text label to enhance its readability.
     *
     * @param g          Graphics2D object to paint to.
     * @param text       Text to paint.
     * @param bgColor    background color, used to create transparency variations
     * @param translateX horizontal offset of the effect
     * @param translateY vertical offset of the effect
     */
    private void paintEffect(Graphics2D g, String text, Color bgColor, double translateX, double translateY) {
      if (null != text) {
        Object oldHint = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        Composite oldComposite = g.getComposite();
        Color oldColor = g.getColor();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(bgColor);

        // Translate outward and paint.
        g.translate(translateX, translateY);

        // Spread scales with font size in whole pixels: a 16-pixel line height gives 0 and a
        // 64-pixel height gives 2, and the loops below always cover at least offset 0.
        int outlineWidth = g.getFontMetrics().getHeight() / 32;
        double distance;

        switch (owner.effect) {
          case 1: { // outline
            int maxi = outlineWidth + 1;
            for (int x = 0; x < maxi; x++) {
              for (int y = 0; y < maxi; y++) {
                distance = x * x + y * y;
                float a = owner.effectAlpha;
                if (distance > 0) {
                  // Alpha falls off with squared distance; with the default opacity, the offset
                  // (1, 1) has distance 2 and gets 0.5 / 2 * 0.431, about 0.108, while the offset
                  // (0, 0) gets the full opacity.
                  a = (float) (.5 / distance * owner.effectAlpha);
                }
                // The clamp keeps the value within the 0 to 1 range that
                // AlphaComposite.getInstance accepts.
                if (a > 1) {
                  a = 1;
                }
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
                g.drawString(text, x, y);
              }
            }
            break;
          }
          case 3: { // halo
            int maxi = outlineWidth + 1;
            for (int x = -maxi; x <= maxi; x++) {
              for (int y = -maxi; y <= maxi; y++) {
                distance = x * x + y * y;
                // The centre offset is skipped so that the halo only surrounds the text; at a
                // 16-pixel font height, its 8 neighbours are drawn, with (1, 0) at about 0.431 and
                // (1, 1) at about 0.216.
                if (distance > 0) {
                  float a = (float) (1 / distance * owner.effectAlpha);
                  if (a > 1) {
                    a = 1;
                  }
                  g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
                  g.drawString(text, x, y);
                }
              }
            }
            break;
          }
          case 2: { // shadow
            Font f = owner.getFont();
            Object aaHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            // The shadow strokes the glyph outlines with a pen of outlineWidth + 2 pixels at the
            // effect opacity, instead of repeating drawString at offsets.
            GlyphVector gv = f.createGlyphVector(g.getFontRenderContext(), text);
            g.setStroke(new BasicStroke(outlineWidth + 2));

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, owner.effectAlpha));
            g.draw(gv.getOutline());

            // Only the shape antialiasing hint is restored here; the text hint, composite and
            // colour are restored after the switch for every effect.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaHint);

            break;
          }
          case 4: { // drop shadow
            int maxi = outlineWidth + 1;
            for (int y = 0; y < maxi; y++) {
              // Drop shadow stacks copies only vertically, from y = 0 down to outlineWidth, fading
              // as 0.5 / y squared after the first copy.
              distance = y * y;
              float a = owner.effectAlpha;
              if (distance > 0) {
                a = (float) (.5 / distance * owner.effectAlpha);
              }
              if (a > 1) {
                a = 1;
              }
              g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
              g.drawString(text, 0, y);
            }
            break;
          }
        }

        // Translate back to center.
        g.translate(-translateX, -translateY);

        // Reset to previous composite.
        g.setComposite(oldComposite);
        g.setColor(oldColor);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldHint);
      }
    }

    private void paintEffect(Graphics2D g2, String text, Color c) {
      // Halo and shadow call this form and are drawn with no offset.
      paintEffect(g2, text, copyColor(c), 0, 0);
    }

    private static Color copyColor(Color c) {
      if (null != c) {
        // Any colour whose alpha is not exactly 100 is rebuilt from its packed RGB value, which
        // Color's int constructor treats as fully opaque; a null colour, or one with alpha 100, is
        // returned as given.
        if (c.getAlpha() != 100) {
          c = new Color(c.getRGB());
        }
      }
      return c;
    }

  }

}
