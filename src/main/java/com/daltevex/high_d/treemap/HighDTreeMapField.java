/*
 * Adapts one series (a data-frame column) into a tree-map field. The field's name and type come
 * from the series, and each node's value is looked up in the series by the node's row. The series
 * name also serves as the field's column index, and equality and hashing depend only on the
 * wrapped series.
 */
package com.daltevex.high_d.treemap;

import com.daltevex.molap.series.Series;
import com.daltevex.treemap.AbstractTreeMapNode;
import com.zalrora.TreeMapField;

import java.awt.Color;
import java.awt.Font;

public class HighDTreeMapField<N extends AbstractTreeMapNode<N, Row, Column, Color, Font>, Row, Column> implements TreeMapField<N, Column> {
  private final Series<Row, ?> series;

  public HighDTreeMapField(Series<Row, ?> series) {
    this.series = series;
  }

  public Class getType() {
    return series.getType();
  }

  public String getName() {
    return series.getName().toString();
  }

  @Override
  public Object getValue(N node) {
    // The raw cast lets the node's row be passed to get despite the series' wildcard value type.
    return ((Series) series).get(node.getRow());
  }

  public boolean isValid() {
    return true;
  }

  public boolean isEveryValueUnique() {
    return false;
  }

  @Override
  public Column getIndex() {
    return (Column) series.getName();
  }

  @Override
  public String toString() {
    return getName();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof HighDTreeMapField)) {
      return false;
    }
    HighDTreeMapField<?, ?, ?> that = (HighDTreeMapField<?, ?, ?>) o;
    return series.equals(that.series);
  }

  @Override
  public int hashCode() {
    return series.hashCode();
  }
}
