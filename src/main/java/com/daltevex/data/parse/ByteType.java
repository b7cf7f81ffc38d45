/*
 * Describes the Byte type; the format, possibly null, is passed to a new ByteParser as its number
 * pattern.
 */
package com.daltevex.data.parse;

final class ByteType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new ByteParser(format);
  }

  @Override
  public final String getTypeName() {
    return "Byte";
  }

  @Override
  public final Class getValueClass() {
    return Byte.class;
  }
}
