/*
 * Describes the File type and returns a new FileParser, ignoring any format passed in.
 */
package com.daltevex.data.parse;

import java.io.File;

final class FileType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new FileParser();
  }

  @Override
  public final String getTypeName() {
    return "File";
  }

  @Override
  public final Class getValueClass() {
    return File.class;
  }
}
