/*
 * Parses trimmed text into a Date with one SimpleDateFormat built in the constructor and reused by
 * every parse call.
 */
package com.daltevex.data.parse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DateParser implements ValueParser {
  private DateFormat dateFormat;

  /**
   * A null format falls back to the default SimpleDateFormat pattern of the current locale.
   */
  DateParser(String format) {
    if (format != null)
      dateFormat = new SimpleDateFormat(format);
    else
      dateFormat = new SimpleDateFormat();
  }

  @Override
  public final String getTypeName() {
    return "Date";
  }

  @Override
  public final Class getValueClass() {
    return Date.class;
  }

  @Override
  public final Object parse(String input) {
    input = (input != null) ? input.trim() : null;

    try {
      return dateFormat.parse(input);
    }
    catch (ParseException ex) {
      // A ParseException, thrown when no date can be read from the start of the text, becomes a
      // ValueException.
      throw new ValueException("Invalid date value " + input, ex);
    }
  }
}
