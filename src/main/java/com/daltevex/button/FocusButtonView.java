/*
 * Draws a text button whose label is centred in its width and which shows a darkened circle while
 * its parent component holds permanent focus. Colors come from the properties model and are
 * reloaded and repainted on every properties change. Size hints come from font metrics measured
 * once in the constructor, and paint uses a width and height cached by the resize listener. A
 * mouse press selects the button through the shared ButtonModel, with the view as source.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class FocusButtonView extends ButtonView {

  /**
   * The label must have at least one character, because the minimum width measures its first
   * character with substring(0, 1); an empty label throws StringIndexOutOfBoundsException.
   */
  public FocusButtonView(final ButtonModel buttonModel, String label,
                         final PropertiesModel propertiesModel, Component parent) {
    this.buttonModel = buttonModel;
    this.label = label;

    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener() {
      public void propertiesChanged(PropertiesEvent e) {
        updateProperties(propertiesModel);
        repaint();
      }
    });

    FontMetrics fontMetrics = getFontMetrics(font);
    // Height minus leading is ascent plus descent, the height of one line of text with no extra
    // line spacing.
    minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
    minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
    maximumWidth = fontMetrics.stringWidth(label);

    /**
     * Listen for resizing so that the cached screen size stays current.
     */
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        updateScreenValues();
        repaint();
      }
    });

    /**
     * Select button when the mouse is pressed.
     */
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        buttonModel.setSelected(FocusButtonView.this);
      }
    });

    // Focus is tracked on the parent, not on this view, and temporary gains and losses leave the
    // flag as it was.
    parent.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        if (!e.isTemporary()) {
          _hasFocus = true;
          repaint();
        }
      }

      public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
          _hasFocus = false;
          repaint();
        }
      }
    });
  }

  public void paint(Graphics g) {
    super.paint(g);

    if (_hasFocus) {
      g.setColor(backgroundColor.darker());
      // The circle is inset 3 pixels on each side and sized by height alone, e.g. a height of 20
      // gives a 14 by 14 circle at (3, 3); screenHeight stays 0 until the first resize event.
      g.drawOval(1 + 2, 1 + 2, screenHeight - 3 - 3, screenHeight - 3 - 3);
    }

    /**
     * Draw the button label.
     */
    g.setFont(font);
    FontMetrics fontMetrics = g.getFontMetrics();
    g.setColor(textColor);
    int x;
    // Centres the full label width, e.g. width 100 and a 60-pixel label give x = 20; a view
    // narrower than the label starts it at 0 and the right end runs past the edge.
    if (screenWidth < maximumWidth) {
      x = 0;
    }
    else {
      x = (screenWidth - maximumWidth) / 2;
    }
    // The baseline sits at the font's maximum ascent, so the tallest glyph reaches the top edge.
    g.drawString(label, x, fontMetrics.getMaxAscent());
  }

  public Dimension getMinimumSize() {
    return new Dimension(minimumWidth, minimumHeight);
  }

  protected void updateScreenValues() {
    Dimension size = getSize();
    screenWidth = size.width;
    screenHeight = size.height;
  }

  private void updateProperties(PropertiesModel propertiesModel) {
    backgroundColor = ((ColorModel)propertiesModel.getValue(getClass(),
                                                            "backgroundColor")).
        getColor();
    setBackground(backgroundColor);
    textColor = ((ColorModel)propertiesModel.getValue(getClass(), "textColor")).
        getColor();
  }

  private boolean _hasFocus = false;

  private int screenWidth, screenHeight;

  private final ButtonModel buttonModel;
  private final String label;
  private int minimumWidth, minimumHeight, maximumWidth;
  private Color backgroundColor;
  private Color textColor = Color.white;
  private static final Font font = new Font("Helvetica", Font.PLAIN, 12);
}
