/*
 * Keeps one color as a java.awt.Color, as separate components and as a packed ARGB int, all set at
 * construction. The darker and brighter variants return new instances and leave this one
 * unchanged. Serialization stores only the Color and rebuilds the other fields from it.
 */
package com.daltevex.color;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

public class RGBColorModel implements ColorModel, Externalizable {
  static final long serialVersionUID = -4699260146629055095L;

  private Color color;
  private int argb;
  private int opaqueRgb;
  private int red;
  private int green;
  private int blue;
  private int alpha;

  public RGBColorModel() {
  }

  /**
   * Parses "r,g,b" or "r,g,b,a" with trimmed tokens, so "255, 128, 0" gets alpha 255. Fewer than
   * three tokens raises NoSuchElementException.
   */
  public RGBColorModel(String rgb) {
    StringTokenizer stk = new StringTokenizer(rgb, ",");
    int r = new Integer(stk.nextToken().trim());
    int g = new Integer(stk.nextToken().trim());
    int b = new Integer(stk.nextToken().trim());

    int a = 255;
    if (stk.hasMoreTokens()) a = new Integer(stk.nextToken().trim());

    alpha = a;
    red = h.a(a, r);
    green = h.a(a, g);
    blue = h.a(a, b);
    color = new Color(r, g, b);
    // Packs one byte per channel from the raw arguments, so r=255, g=128, b=0, a=255 gives
    // 0xFFFF8000.
    argb = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
    opaqueRgb = (argb & 0xFFFFFF) | 0xFF000000;
  }

  public RGBColorModel(int r, int g, int b, int a) {
    red = h.a(a, r);
    green = h.a(a, g);
    blue = h.a(a, b);
    alpha = a;

    color = new Color(red, green, blue);
    argb = (a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | b & 0xff;
    opaqueRgb = (argb & 0xFFFFFF) | 0xFF000000;
  }

  public RGBColorModel(int r, int g, int b) {
    this(r, g, b, 255);
  }

  public RGBColorModel(Color color) {
    this.red = color.getRed();
    this.green = color.getGreen();
    this.blue = color.getBlue();
    // Alpha is set to 255 whatever the Color's own alpha is.
    this.alpha = 255;

    this.color = color;
    argb = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    opaqueRgb = (argb & 0xFFFFFF) | 0xFF000000;
  }

  public Color a() {
    return color;
  }

  public int a_3() {
    return argb;
  }

  /**
   * Subtracts the given amount from each component, clamped at 0.
   * @param darker amount to subtract
   * @return a new color model
   */
  public ColorModel a(int darker) {
    // Each component is clamped at 0, so red 30 darkened by 50 becomes 0. The three-argument
    // constructor resets alpha to 255.
    return new RGBColorModel(Math.max(red - darker, 0), Math.max(green - darker, 0), Math.max(blue - darker, 0));
  }

  public ColorModel a_4() {
    // Adds a fixed 100 to each component, clamped at 255, so 200 becomes 255 and 90 becomes 190.
    int brighter = 100;
    return new RGBColorModel(Math.min(red + brighter, 255), Math.min(green + brighter, 255), Math.min(blue + brighter, 255));
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeInt(10000);
    out.writeObject(color);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    int version = in.readInt();

    // Reading goes on only when the marker matches the one writeExternal writes. Alpha then comes
    // from the Color itself.
    if (version == 10000) {
      color = (Color) in.readObject();

      red = color.getRed();
      green = color.getGreen();
      blue = color.getBlue();
      alpha = color.getAlpha();
      argb = (alpha & 0xff) << 24 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
      opaqueRgb = (argb & 0xFFFFFF) | 0xFF000000;
    }
  }

  public String toString() {
    // Omits alpha, which matches the form the String constructor parses.
    return new StringBuilder().append(red).append(",").append(green).append(",").append(blue).toString();
  }
}
