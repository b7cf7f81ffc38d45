/*
 * Turns text into a byte array through AppUtils.inflateBase64, reporting a DataFormatException
 * from it as a ValueException.
 */
package com.daltevex.data.parse;

import com.app.ui.util.AppUtils;

import java.util.zip.DataFormatException;

final class ByteArrayParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "byte[]";
  }

  @Override
  public final Class getValueClass() {
    return byte[].class;
  }

  private static byte[] parseByteArray(String input) {
    try {
      return AppUtils.inflateBase64(input);
    }
    catch (DataFormatException ex) {
      // The caught exception stays attached as the cause, so the underlying format error remains
      // visible to callers.
      throw new ValueException("Invalid byte array format", ex);
    }
  }

  @Override
  public final Object parse(String input) {
    return parseByteArray(input);
  }
}
