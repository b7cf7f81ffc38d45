/*
 * Converts text to a Float, using a DecimalFormat from the given pattern when present and
 * Float.parseFloat otherwise; blank and marker inputs yield null.
 */
package com.daltevex.data.parse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

final class FloatParser implements ValueParser {
  private NumberFormat numberFormat;

  FloatParser(String format) {
    if (format != null) {
      numberFormat = new DecimalFormat(format);
    }
  }

  @Override
  public final String getTypeName() {
    return "Float";
  }

  @Override
  public final Class getValueClass() {
    return Float.class;
  }

  private Float parseFloat(String s) {
    s = (s != null) ? s.trim() : null;

    // empty input and "not available" markers yield no value
    if (s == null || s.equals("") || s.equals("n.a.") || s.equals("k.A."))
      return null;

    if (numberFormat != null) {
      try {
        // The parsed Number is narrowed with floatValue, so extra digits are rounded, e.g.
        // 0.1234567891 becomes about 0.12345679f, and values beyond float range become infinity.
        return numberFormat.parse(s).floatValue();
      }
      catch (ParseException ex) {
        throw new ValueException("Invalid float value " + s, ex);
      }
    }
    else {
      // Without a pattern, malformed text throws NumberFormatException unwrapped.
      return Float.parseFloat(s);
    }
  }

  @Override
  public final Object parse(String input) {
    return parseFloat(input);
  }
}
