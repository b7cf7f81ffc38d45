/*
 * Describes the DoubleSeries type and returns a new DoubleSeriesParser, ignoring the format
 * argument even when one is given.
 */
package com.daltevex.data.parse;

import com.daltevex.data.type.series.DoubleSeries;

final class DoubleSeriesType implements TypeInfo {

  @Override
  public final ValueParser parse(String format) {
    return new DoubleSeriesParser();
  }

  @Override
  public final String getTypeName() {
    return "DoubleSeries";
  }

  @Override
  public final Class getValueClass() {
    return DoubleSeries.class;
  }
}
