/*
 * Wraps the input, untrimmed, as a File inside a FileValue.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.FileValue;

import java.io.File;

final class DataFileParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "DataFile";
  }

  @Override
  public final Class getValueClass() {
    return FileValue.class;
  }

  @Override
  public final Object parse(String input) {
    // A null input makes the File constructor throw NullPointerException.
    return new FileValue(new File(input));
  }
}
