/*
 * Describes the Float type; a new FloatParser receives the format, or null for plain Float
 * parsing.
 */
package com.daltevex.data.parse;

final class FloatType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new FloatParser(format);
  }

  @Override
  public final String getTypeName() {
    return "Float";
  }

  @Override
  public final Class getValueClass() {
    return Float.class;
  }
}
