/*
 * Mirrors the cursor position into the list's highlight model and skips events whose source is the
 * IndexBinder. When the cursor index is non-negative and that row belongs to at least one group,
 * the first group returned by getRowGroup is highlighted; otherwise highlighting is disabled. For
 * example, a cursor on a row whose groups come back as 2 then 5 highlights item 2. Highlight calls
 * pass this listener as source.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.cursor.SelectionEvent;
import com.daltevex.application.info.scope.v3.cursor.SelectionListener;
import com.daltevex.application.info.scope.v3.index.Index;
import com.daltevex.application.info.scope.v3.list.FilterListModel;

final class IndexSelectionListener implements SelectionListener {

  private CursorModel selectionModel;

  private Index source;

  private FilterListModel filterModel;

  private IndexBinder binder;

  IndexSelectionListener(IndexBinder indexBinder, CursorModel selectionModel, Index source, FilterListModel filterModel) {
    this.binder = indexBinder;
    this.selectionModel = selectionModel;
    this.source = source;
    this.filterModel = filterModel;
  }

  @Override
  public final void selectionChanged(SelectionEvent selectionEvent) {
    if (this.binder != selectionEvent.getSource()) {
      if (this.selectionModel.getIndex() >= 0 && this.source.getRowGroupCount(this.selectionModel.getIndex()) > 0) {
        int row = this.source.getRowGroup(this.selectionModel.getIndex(), 0);
        this.filterModel.getHighlightModel().setHighlightIndex(this, row);
      } else {
        this.filterModel.getHighlightModel().setHighlightEnabled(this, false);
      }
    }
  }
}
