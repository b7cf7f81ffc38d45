/*
 * Pushes the FilterListModel's visible count into the ZoomModel's value whenever visibility
 * changes, tagging the update with the LogTransform as source. Events whose source is that
 * transform are skipped, so a change it made is not echoed back.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.list.VisibilityEvent;
import com.daltevex.application.info.scope.v3.list.VisibilityListener;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;

final class FilterStateListener implements VisibilityListener {

  private ZoomModel zoomModel;

  private FilterListModel filterModel;

  private LogTransform transform;

  FilterStateListener(LogTransform logTransform, ZoomModel zoomModel, FilterListModel filterModel) {
    this.transform = logTransform;
    this.zoomModel = zoomModel;
    this.filterModel = filterModel;
  }

  @Override
  public final void visibilityChanged(VisibilityEvent filterVisibilityEvent) {
    if (this.transform != filterVisibilityEvent.getSource()) {
      this.zoomModel.setValue(this.transform, this.filterModel.getVisibleCount());
    }
  }
}
