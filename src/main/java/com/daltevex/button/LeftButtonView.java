/*
 * Draws a text button whose label starts at the left edge, with colors read from the properties
 * model under the view's class and an optional name, and reloaded and repainted on each properties
 * change. Size hints measured once in the constructor give a minimum of the first character's
 * width and a preferred and maximum of the whole label, all one text line high. A mouse press
 * selects the button through the shared ButtonModel.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class LeftButtonView extends ButtonView {

  public LeftButtonView(ButtonModel buttonModel, String label, PropertiesModel propertiesModel) {
    // Uses a null name for the properties lookup.
    this(buttonModel, null, label, propertiesModel);
  }

  /**
   * The label must be non-empty, because the minimum width measures its first character with
   * substring(0, 1).
   */
  public LeftButtonView(final ButtonModel buttonModel, String name, String label, final PropertiesModel propertiesModel) {
    this.buttonModel = buttonModel;
    this.label = label;
    this.name = name;

    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener() {
      public void propertiesChanged(PropertiesEvent e) {
        updateProperties(propertiesModel);
        repaint();
      }
    });

    FontMetrics fontMetrics = getFontMetrics(font);
    // Height minus leading is ascent plus descent, one line of text with no extra spacing.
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
        buttonModel.setSelected(this);
      }
    });

    buttonModel.addButtonListener(new ButtonListener() {
      public void buttonSelected(ButtonEvent event) {
      }

      public void buttonStateChanged(ButtonEvent event) {
      }

      public void buttonEnabledChanged(ButtonEvent event) {
      }
    });
  }

  /**
   * Replaces the text and repaints; the size hints keep the values measured from the constructor's
   * label, and the source argument is not read.
   */
  public void setLabel(Object source, String label) {
    this.label = label;
    repaint();
  }

  public void paint(Graphics g) {
    super.paint(g);

    /**
     * Draw the button label.
     */
    g.setFont(font);
    final FontMetrics fontMetrics = g.getFontMetrics();
    g.setColor(textColor);
    int x = 0;
    // The baseline sits at the maximum ascent, so the text starts at the top-left corner with no
    // margin.
    g.drawString(label, x, fontMetrics.getMaxAscent());
  }

  public Dimension getMinimumSize() {
    return new Dimension(minimumWidth, minimumHeight);
  }

  /**
   * Preferred and maximum size are equal, so a layout that honours them keeps the button exactly
   * as wide as its label.
   */
  public Dimension getPreferredSize() {
    return new Dimension(maximumWidth, minimumHeight);
  }

  public Dimension getMaximumSize() {
    return new Dimension(maximumWidth, minimumHeight);
  }

  protected void updateScreenValues() {
    final Dimension size = getSize();
    screenWidth = size.width;
    screenHeight = size.height;
  }

  /**
   * The name, which may be null, is passed between the class and the key in each lookup.
   */
  private void updateProperties(PropertiesModel propertiesModel) {
    backgroundColor = ((ColorModel)propertiesModel.getValue(getClass(), name,
                                                            "backgroundColor")).
        getColor();
    setBackground(backgroundColor);
    textColor = ((ColorModel)propertiesModel.getValue(getClass(), name, "textColor")).
        getColor();
  }

  private int screenWidth, screenHeight;

  private final ButtonModel buttonModel;
  private String label;
  private int minimumWidth, minimumHeight, maximumWidth;
  private Color backgroundColor;
  private Color textColor = Color.white;
  private static final Font font = new Font("Helvetica", Font.PLAIN, 12);
  private final String name;
}
