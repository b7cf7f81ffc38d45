/*
 * Describes the DataFile type, whose values are FileValue objects, and returns a new
 * DataFileParser regardless of format.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.FileValue;

final class DataFileType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new DataFileParser();
  }

  @Override
  public final String getTypeName() {
    return "DataFile";
  }

  @Override
  public final Class getValueClass() {
    return FileValue.class;
  }
}
