/*
 * On every resize, sets the zoom model's extent to the row count the list component reports, so
 * the extent follows the component after each size change. The binder argument is not stored, and
 * the listener itself is the event source.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.list.ListComponent;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {

  private ZoomModel zoomModel;

  private ListComponent component;

  ResizeListener(ResizeBinder resizeScrollbarBinder, ZoomModel zoomModel, ListComponent component) {
    this.zoomModel = zoomModel;
    this.component = component;
  }

  @Override
  public final void componentResized(ComponentEvent componentEvent) {
    this.zoomModel.setExtent(this, this.component.getRowCount());
  }
}
