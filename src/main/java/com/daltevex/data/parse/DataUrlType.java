/*
 * Describes the DataURL type, whose values are UrlValue objects, and returns a new DataUrlParser
 * for any format.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.UrlValue;

final class DataUrlType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new DataUrlParser();
  }

  @Override
  public final String getTypeName() {
    return "DataURL";
  }

  @Override
  public final Class getValueClass() {
    return UrlValue.class;
  }
}
