/*
 * Describes the byte[] type and returns a new ByteArrayParser for any format, including null.
 */
package com.daltevex.data.parse;

final class ByteArrayType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new ByteArrayParser();
  }

  @Override
  public final String getTypeName() {
    return "byte[]";
  }

  @Override
  public final Class getValueClass() {
    return byte[].class;
  }
}
