/*
 * Paints a button from one image. The up state draws the whole image, with a red outline one pixel
 * inside the bounds when focused. The down state redraws only the inset area one pixel down and
 * right inside a gray frame. The preferred size is the image size plus the four insets.
 */
package com.daltevex.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public final class ImageButtonView extends AbstractButtonView {

  public ImageButtonView(ButtonModel button_model, Image button_image,
                         int inset_left, int inset_right, int inset_top, int inset_bottom) {
    super(button_model);

    buttonImage = button_image;
    insetLeft = inset_left;
    insetRight = inset_right;
    insetTop = inset_top;
    insetBottom = inset_bottom;
  }

  protected void drawButtonUp(Graphics g, boolean has_focus) {
    g.drawImage(buttonImage, 0, 0, this);
    if (has_focus) {
      g.setColor(Color.red);
      g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
    }
  }

  protected void drawButtonDown(Graphics g, boolean has_focus) {
    final int x1 = insetLeft;
    final int x2 = getSize().width - insetRight;
    final int y1 = insetTop;
    final int y2 = getSize().height - insetBottom;
    final int shift = 1;

    // E.g. a 40 by 20 view with insets of 4 copies source (4,4)-(36,16) to (5,5)-(37,17) and
    // frames it with a 33 by 13 rectangle at (4,4).
    g.drawImage(buttonImage, x1 + shift, y1 + shift, x2 + shift, y2 + shift,
                x1, y1, x2, y2, this);
    g.setColor(Color.gray);
    g.drawRect(x1 + shift - 1, y1 + shift - 1, x2 - x1 + 1, y2 - y1 + 1);
  }

  public Dimension getPreferredSize() {
    // Image.getWidth and getHeight return -1 while the image size is not yet known, so until then
    // each dimension is one less than its insets.
    return new Dimension(
        buttonImage.getWidth(this) + insetLeft + insetRight,
        buttonImage.getHeight(this) + insetTop + insetBottom);
  }

  private Image buttonImage;
  private int insetLeft, insetRight, insetTop, insetBottom;
}
