/*
 * Converts text to a Double, either through a DecimalFormat built from the given pattern or,
 * without one, through Double.parseDouble.
 */
package com.daltevex.data.parse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

final class DoubleParser implements ValueParser {

  private NumberFormat numberFormat;

  DoubleParser(String format) {
    if (format != null)
      numberFormat = new DecimalFormat(format);
  }

  @Override
  public final String getTypeName() {
    return "Double";
  }

  @Override
  public final Class getValueClass() {
    return Double.class;
  }

  private Double parseDouble(String s) {
    s = (s != null) ? s.trim() : null;

    // empty input and "not available" markers yield no value
    if (s == null || s.equals("") || s.equals("n.a.") || s.equals("k.A."))
      return null;

    // NumberFormat.parse reads from the start and may stop early, so with a pattern "12abc" gives
    // 12.0; text with no leading number becomes a ValueException.
    if (numberFormat != null) {
      try {
        return numberFormat.parse(s).doubleValue();
      }
      catch (ParseException ex) {
        throw new ValueException("Invalid double value " + s, ex);
      }
    }
    else {
      // Without a pattern, malformed text throws NumberFormatException directly, not wrapped.
      return Double.parseDouble(s);
    }
  }

  @Override
  public final Object parse(String input) {
    return parseDouble(input);
  }
}
