/*
 * Registers a ResizeListener on the list component at construction; the binder keeps no reference
 * to the component or the model.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.list.ListComponent;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;

public final class ResizeBinder {

  public ResizeBinder(ListComponent viewport, ZoomModel zoomModel) {
    viewport.addComponentListener(new ResizeListener(this, zoomModel, viewport));
  }

}
