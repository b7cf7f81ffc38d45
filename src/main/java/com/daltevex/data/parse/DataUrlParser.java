/*
 * Builds a UrlValue from the input parsed as a java.net.URL, with no trimming or empty-string
 * check.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.UrlValue;

import java.net.MalformedURLException;
import java.net.URL;

final class DataUrlParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "DataURL";
  }

  @Override
  public final Class getValueClass() {
    return UrlValue.class;
  }

  private static UrlValue parseUrl(String input) {
    try {
      return new UrlValue(new URL(input));
    }
    catch (MalformedURLException ex) {
      throw new ValueException("Invalid url value " + input, ex);
    }
  }

  @Override
  public final Object parse(String input) {
    return parseUrl(input);
  }
}
