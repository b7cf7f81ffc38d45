package com.daltevex.data.parse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

final class ByteParser implements ValueParser {

  private NumberFormat numberFormat;

  ByteParser(String format) {
    if (format != null)
      numberFormat = new DecimalFormat(format);
  }

  @Override
  public final String getTypeName() {
    return "Byte";
  }

  @Override
  public final Class getValueClass() {
    return Byte.class;
  }
  
  private Byte parseByte(String s) {
    s = (s != null) ? s.trim() : null;

    // empty input and "not available" markers yield no value
    if (s == null || s.equals("") || s.equals("n.a.") || s.equals("k.A."))
      return null;

    // With a pattern, the parsed number must be a whole value within the byte range; out-of-range
    // or fractional values are rejected rather than narrowed.
    if (numberFormat != null) {
      try {
        Number n = numberFormat.parse(s);
        if (n.doubleValue() != n.byteValue())
          throw new ParseException(s, 0);
        return n.byteValue();
      }
      catch (ParseException ex) {
        throw new ValueException("Invalid byte value " + s, ex);
      }
    }
    else {
      // Without a pattern, out-of-range or non-numeric text throws NumberFormatException instead
      // of wrapping.
      return Byte.parseByte(s);
    }
  }
  
  @Override
  public final Object parse(String input) {
    return parseByte(input);
  }
}
