/*
 * Describes the BigDecimal type and hands out a fresh BigDecimalParser; the format argument is
 * ignored.
 */
package com.daltevex.data.parse;

import java.math.BigDecimal;

class BigDecimalType implements TypeInfo {

  @Override
  public ValueParser parse(String format) {
    return new BigDecimalParser();
  }

  @Override
  public String getTypeName() {
    return "BigDecimal";
  }

  @Override
  public Class getValueClass() {
    return BigDecimal.class;
  }
}
