/*
 * Holds one Font given at construction and returns it from a(); toString writes it as name, style
 * constant and size.
 */
package com.daltevex.font;

import java.awt.Font;

/**
 *  Font model that always returns the same Font.
 */
public class SimpleFontModel implements a {
  private final Font font;

  public SimpleFontModel(Font font) {
    this.font = font;
  }

  public Font a() {
    return font;
  }

  @Override
  public String toString() {
    // Bold-italic (style value 3) matches neither test and is printed as PLAIN.
    final String style;
    if(font.getStyle() == Font.BOLD) {
      style = "java.awt.Font.BOLD";
    } else if(font.getStyle() == Font.ITALIC) {
      style = "java.awt.Font.ITALIC";
    } else {
      style = "java.awt.Font.PLAIN";
    }
    return font.getName() + "," + style + "," + font.getSize();
  }
}
