/*
 * Wraps the raw, untrimmed input in a ParsedColor, while reporting java.awt.Color as its value
 * class.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.ParsedColor;

import java.awt.Color;

final class ColorParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "Color";
  }

  @Override
  public final Class getValueClass() {
    return Color.class;
  }

  @Override
  public final Object parse(String input) {
    return new ParsedColor(input);
  }
}
