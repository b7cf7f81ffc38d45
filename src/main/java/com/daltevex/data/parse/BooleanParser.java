/*
 * Converts trimmed text to a Boolean using Boolean.parseBoolean.
 */
package com.daltevex.data.parse;

final class BooleanParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "Boolean";
  }

  @Override
  public final Class getValueClass() {
    return Boolean.class;
  }

  @Override
  public final Object parse(String input) {
    input = (input != null) ? input.trim() : null;
    // Only a case-insensitive "true" gives true; null and any other text give false.
    return Boolean.parseBoolean(input);
  }
}
