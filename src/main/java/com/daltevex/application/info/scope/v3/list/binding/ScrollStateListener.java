/*
 * Copies the zoom model's current value into the FilterListModel's position whenever the zoom
 * value changes, tagging the update with the LogTransform as source. Events whose value is that
 * same transform object are skipped.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.ValueEvent;
import com.daltevex.application.info.scope.v3.scrollbar.ValueListener;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;

final class ScrollStateListener implements ValueListener {

  private ZoomModel zoomModel;

  private FilterListModel filterModel;

  private LogTransform transform;

  ScrollStateListener(LogTransform logTransform, ZoomModel zoomModel, FilterListModel filterModel) {
    this.transform = logTransform;
    this.zoomModel = zoomModel;
    this.filterModel = filterModel;
  }

  @Override
  public final void valueChanged(ValueEvent changeEvent) {
    if (this.transform != changeEvent.getValue()) {
      int n = this.zoomModel.getValue();
      this.filterModel.setPosition(this.transform, n);
    }
  }
}
