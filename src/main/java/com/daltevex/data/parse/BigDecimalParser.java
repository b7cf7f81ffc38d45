/*
 * Converts text to a BigDecimal after trimming surrounding whitespace, passing null through as
 * null.
 */
package com.daltevex.data.parse;

import java.math.BigDecimal;

final class BigDecimalParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "BigDecimal";
  }

  @Override
  public final Class getValueClass() {
    return BigDecimal.class;
  }

  @Override
  public final Object parse(String input) {
    input = (input != null) ? input.trim() : null;
    // Blank text trims to empty, which the BigDecimal constructor rejects.
    return (input != null) ? new BigDecimal(input) : null;
  }
}
