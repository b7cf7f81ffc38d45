/*
 * Draws a bevelled text button sized to its label, raised when idle and sunken while the mouse is
 * held down or the model's state is on. Colors and font are reloaded from the properties model and
 * the look-and-feel on every properties change. The minimum size is measured in the constructor
 * and again whenever the label changes. The view repaints on its own mouse presses and releases
 * and on model state changes, while selection itself is left to the controller.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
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

import javax.swing.UIManager;

public class SimpleButtonView extends ButtonView {

  public SimpleButtonView(ButtonModel buttonModel, String label, PropertiesModel propertiesModel) {
    // Uses a null name for the properties lookup.
    this(buttonModel, null, label, propertiesModel);
  }

  public SimpleButtonView(final ButtonModel buttonModel, String name, String label, final PropertiesModel propertiesModel) {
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

    // Field initializers run before this body, so updateProperties has already replaced the
    // Helvetica font with the look-and-feel font when the size is measured.
    FontMetrics fontMetrics = getFontMetrics(font);
    // Adds 3 pixels of height and 6 of width around the text, e.g. a 40-pixel label with ascent
    // plus descent of 15 gives 46 by 18.
    minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
    minimumWidth = fontMetrics.stringWidth(label) + 6;

    /**
     * Repaint when the component is resized.
     */
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        updateScreenValues();
        repaint();
      }
    });

    /**
     * Show the pressed state; the button's controller selects it, only while it is enabled.
     */
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        buttonDepressed = true;
        repaint();
      }
      public void mouseReleased(MouseEvent e) {
        buttonDepressed = false;
        repaint();
      }
    });

    buttonModel.addButtonListener(new ButtonListener() {
      public void buttonSelected(ButtonEvent event) {
      }
      public void buttonEnabledChanged(ButtonEvent event) {
      }
      public void buttonStateChanged(ButtonEvent event) {
        repaint();
      }
    });
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    // An equal label returns early, skipping measurement, layout and repaint.
    if (!this.label.equals(label)) {
      this.label = label;

      FontMetrics fontMetrics = getFontMetrics(font);
      minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading() + 3;
      minimumWidth = fontMetrics.stringWidth(label) + 6;

      // invalidate marks the view and its ancestors as needing layout, so the new minimum size can
      // be picked up when they are validated.
      this.invalidate();
      this.validate(); 

      repaint();

    }
  }

  public void paint(Graphics g) {
    super.paint(g);

    /**
     * Draw the button border and label.
     */
    g.setFont(font);

    FontMetrics fontMetrics = g.getFontMetrics();

    // Borders are drawn to the minimum size, not the component size, so a view stretched by its
    // layout keeps the bevel around the text only.
    if (!buttonDepressed && !buttonModel.isStateOn()) {
      // Raised look: light top and left edges, then a dark inner and a black outer bottom and
      // right edge, e.g. at 46 by 18 the black lines run along y = 17 and x = 45.
      g.setColor(lightColor);
      g.drawLine(0, 0, minimumWidth - 2, 0);
      g.drawLine(0, 0, 0, minimumHeight - 2);
      g.setColor(darkColor);
      g.drawLine(1, minimumHeight - 2, minimumWidth - 2, minimumHeight - 2);
      g.drawLine(minimumWidth - 2, 1, minimumWidth - 2, minimumHeight - 2);

      g.setColor(Color.black);
      g.drawLine(0, minimumHeight - 1, minimumWidth - 1, minimumHeight - 1);
      g.drawLine(minimumWidth - 1, 0, minimumWidth - 1, minimumHeight - 1);


      g.setColor(textColor);
      g.drawString(label, 2, fontMetrics.getMaxAscent());
    }
    else {
      // Sunken look: a single dark outline, with the label moved one pixel right and down from its
      // raised position.
      g.setColor(darkColor);
      g.drawLine(0, 0, minimumWidth - 2, 0);
      g.drawLine(0, 0, 0, minimumHeight - 2);
      g.drawLine(0, minimumHeight - 1, minimumWidth - 1, minimumHeight - 1);
      g.drawLine(minimumWidth - 1, 0, minimumWidth - 1, minimumHeight - 1);


      g.setColor(textColor);
      g.drawString(label, 3, fontMetrics.getMaxAscent() + 1);
    }
  }

  public Dimension getMinimumSize() {
    return new Dimension(minimumWidth, minimumHeight);
  }

  protected void updateScreenValues() {
  }

  /**
   * Each lookup also passes an RGBColorModel along with the key; lightColor and darkColor are
   * derived here, so the bevel follows the background color.
   */
  private void updateProperties(PropertiesModel propertiesModel) {
    backgroundColor = ((ColorModel)propertiesModel.getValue(getClass(), name,
                                                            "backgroundColor", new RGBColorModel(165, 183, 207))).
        getColor();
    lightColor = backgroundColor.brighter();
    darkColor = backgroundColor.darker();
    setBackground(backgroundColor);
    textColor = ((ColorModel)propertiesModel.getValue(getClass(), name, "textColor", new RGBColorModel(0, 0, 0))).
        getColor();
    // UIManager.getFont returns the current look-and-feel's Tree.font default, replacing the
    // field's initial Helvetica font each time this runs.
    font = UIManager.getFont("Tree.font");
  }

  private boolean buttonDepressed = false;
  private final ButtonModel buttonModel;
  private String label;
  private int minimumWidth, minimumHeight;
  private Color backgroundColor, lightColor, darkColor;
  private Color textColor = Color.white;
  private Font font = new Font("Helvetica", Font.PLAIN, 12);
  private final String name;
}
