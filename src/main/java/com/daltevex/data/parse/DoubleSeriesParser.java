/*
 * Hands the raw input straight to the DoubleSeries constructor, which does all the parsing; no
 * trimming or null check happens here.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.series.DoubleSeries;

final class DoubleSeriesParser implements ValueParser {
  @Override
  public final String getTypeName() {
    return "DoubleSeries";
  }

  @Override
  public final Class getValueClass() {
    return DoubleSeries.class;
  }

  @Override
  public final Object parse(String input) {
    return new DoubleSeries(input);
  }
}
