/*
 * Describes the Boolean type; each parse call returns a new BooleanParser and ignores the format.
 */
package com.daltevex.data.parse;

final class BooleanType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new BooleanParser();
  }

  @Override
  public final String getTypeName() {
    return "Boolean";
  }

  @Override
  public final Class getValueClass() {
    return Boolean.class;
  }
}
