/*
 * Describes the JTS Geometry type and returns a new GeometryParser for each request, ignoring the
 * format argument.
 */
package com.daltevex.data.parse;

import com.vividsolutions.jts.geom.Geometry;

final class GeometryType implements TypeInfo {

  @Override
  public final String getTypeName() {
    return "Geometry";
  }

  @Override
  public final Class getValueClass() {
    return Geometry.class;
  }

  @Override
  public final ValueParser parse(String format) {
    return new GeometryParser();
  }
}
