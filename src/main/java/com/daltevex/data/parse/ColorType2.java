/*
 * Describes the Color type by name with StringValue as its value class, and returns a new
 * ColorParser for any format.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.StringValue;

final class ColorType2 implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new ColorParser();
  }

  @Override
  public final String getTypeName() {
    return "Color";
  }

  @Override
  public final Class getValueClass() {
    return StringValue.class;
  }
}
