/*
 * Immutable record of a highlight change holding its originator, the selection model, a filter
 * index and a text index. Only the source and the text index have getters, and HighlightListener
 * treats the text index as the list item to map back to a row.
 */
package com.daltevex.application.info.scope.v3.list;

public final class HighlightEvent {

  private final Object source;

  private final SelectionModel highlightModel;

  private final int indexFilter;

  private final int indexText;

  public HighlightEvent(Object source, SelectionModel highlightModel, int indexFilter, int indexText) {
    this.source = source;
    this.highlightModel = highlightModel;
    this.indexFilter = indexFilter;
    this.indexText = indexText;
  }

  public final Object getSource() {
    return this.source;
  }

  public final int getIndexText() {
    return this.indexText;
  }

  @Override
  public final String toString() {
    return this.getClass().getName() + "[source=" + this.source + ",listHighlightModel=" + this.highlightModel + ",indexFilter=" + this.indexFilter + ",indexText=" + this.indexText + "]";
  }
}
