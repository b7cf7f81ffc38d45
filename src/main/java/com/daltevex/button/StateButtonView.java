/*
 * Draws a labelled state indicator: a thin 6-pixel 3D box at the left, drawn with one flag when
 * the model's state is on and with the other, plus a filled marker stripe, when it is off,
 * followed by the label. Colors, including the marker color, come from the properties model and
 * are reloaded on each change. setBackgroundColor and setTextColor override them until the next
 * change. Size hints are measured once from the label, the cached size comes from resize events,
 * and the view repaints on selection and state changes.
 */
package com.daltevex.button;

import com.daltevex.color.ColorModel;
import com.daltevex.resources.properties.PropertiesEvent;
import com.daltevex.resources.properties.PropertiesListener;
import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.util.awt.DrawingTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class StateButtonView extends ButtonView {

  public StateButtonView(ButtonModel buttonModel, String label, PropertiesModel propertiesModel) {
    this.buttonModel = buttonModel;
    this.label = label;
    this.propertiesModel = propertiesModel;

    updateProperties(propertiesModel);
    propertiesModel.addPropertiesListener(new PropertiesListener() {
      public void propertiesChanged(PropertiesEvent e) {
        updateProperties(propertiesModel);
        repaint();
      }
    });

    FontMetrics fontMetrics = getFontMetrics(font);
    minimumHeight = fontMetrics.getHeight() - fontMetrics.getLeading();
    // The label must be non-empty, because the minimum width measures its first character.
    minimumWidth = fontMetrics.stringWidth(label.substring(0, 1));
    // The preferred width adds SHIFT to the label width to leave room for the indicator.
    maximumWidth = fontMetrics.stringWidth(label) + SHIFT;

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

    buttonModel.addButtonListener(new ButtonAdapter() {
      public void buttonSelected(ButtonEvent e) {
        repaint();
      }
      public void buttonStateChanged(ButtonEvent event) {
        repaint();
      }
    });
  }

  public void paint(Graphics g) {
    super.paint(g);

    if (buttonModel.isStateOn()) {
      g.setColor(backgroundColor);
      // The indicator box is inset 2 pixels and spans the height less 4, e.g. at height 20 it is 6
      // by 16 at (2, 2).
      DrawingTools
          .drawThin3DRect(2, 2, 6, screenHeight - 4, false, g, backgroundColor);
    }
    else {
      g.setColor(backgroundColor);
      DrawingTools
          .drawThin3DRect(2, 2, 6, screenHeight - 4, true, g, backgroundColor);
      g.setColor(markerColor);
      // The marker lies inside the box, e.g. at height 20 it fills a 2 by 12 strip at (4, 4).
      g.fillRect(3 + 1, 3 + 1, 2, screenHeight - 4 - 4);
    }

    /**
     * Draw the button label.
     */
    g.setFont(font);
    final FontMetrics fontMetrics = g.getFontMetrics();
    g.setColor(textColor);
    int x;
    // E.g. width 120 and a 60-pixel label (maximumWidth 70) give x = (120 - 70 - 10) / 2 = 20, so
    // the text starts at 30; a view narrower than maximumWidth starts the text at 10.
    if (screenWidth < maximumWidth) {
      x = 0;
    }
    else {
      x = (screenWidth - maximumWidth - SHIFT) / 2;
    }
    // The extra 10 keeps the text to the right of the indicator box, which is drawn from x = 2
    // with width 6.
    g.drawString(label, x + 10, fontMetrics.getMaxAscent());
  }

  public Dimension getMinimumSize() {
    return new Dimension(minimumWidth, minimumHeight);
  }

  public Dimension getPreferredSize() {
    return new Dimension(maximumWidth, minimumHeight);
  }

  protected void updateScreenValues() {
    final Dimension size = getSize();
    screenWidth = size.width;
    screenHeight = size.height;
  }

  public void setBackgroundColor(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
    setBackground(this.backgroundColor);
  }

  public void setTextColor(Color textColor) {
    // Takes effect on the next repaint; the next properties change overwrites it.
    this.textColor = textColor;
  }

  private void updateProperties(PropertiesModel propertiesModel) {
    backgroundColor = ((ColorModel)propertiesModel.getValue(getClass(),
                                                            "backgroundColor")).
        getColor();
    setBackground(backgroundColor);
    textColor = ((ColorModel)propertiesModel.getValue(getClass(), "textColor")).
        getColor();
    markerColor = ((ColorModel)propertiesModel.getValue(getClass(),
        "markerColor")).getColor();
  }

  /**
   * Gives subclasses the label width plus SHIFT and the current background color.
   */
  protected int getMaximumWidth() {
    return maximumWidth;
  }

  protected Color getBackgroundColor() {
    return backgroundColor;
  }

  private boolean _stateActive = false;

  private final int SHIFT = 10;

  private int screenWidth, screenHeight;

  private final ButtonModel buttonModel;
  private final String label;
  private int minimumWidth, minimumHeight, maximumWidth;
  private Color backgroundColor;
  private Color markerColor;
  private Color textColor = Color.white;
  private static final Font font = new Font("Helvetica", Font.PLAIN, 12);
  private final PropertiesModel propertiesModel;
}
