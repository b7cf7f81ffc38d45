/*
 * Describes the Date type and creates a DateParser that uses the given pattern, or the default
 * when null.
 */
package com.daltevex.data.parse;

import java.util.Date;

final class DateType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new DateParser(format);
  }

  @Override
  public final String getTypeName() {
    return "Date";
  }

  @Override
  public final Class getValueClass() {
    return Date.class;
  }
}
