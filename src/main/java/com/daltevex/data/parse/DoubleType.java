/*
 * Describes the Double type; the format, possibly null, becomes the new DoubleParser's number
 * pattern.
 */
package com.daltevex.data.parse;

final class DoubleType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new DoubleParser(format);
  }

  @Override
  public final String getTypeName() {
    return "Double";
  }

  @Override
  public final Class getValueClass() {
    return Double.class;
  }
}
