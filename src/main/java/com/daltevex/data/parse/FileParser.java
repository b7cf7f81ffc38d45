/*
 * Converts the input, untrimmed, directly to a File; null input throws NullPointerException from
 * the File constructor.
 */
package com.daltevex.data.parse;

import java.io.File;

final class FileParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "File";
  }

  @Override
  public final Class getValueClass() {
    return File.class;
  }

  @Override
  public final Object parse(String input) {
    return new File(input);
  }
}
