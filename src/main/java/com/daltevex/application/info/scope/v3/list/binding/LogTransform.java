/*
 * Scale transform computing log(1+x). Its two-argument constructor also ties a FilterListModel and
 * a ZoomModel together through a LogHandler, a visibility listener and a value listener, each of
 * which uses this instance as the shared event source.
 */
package com.daltevex.application.info.scope.v3.list.binding;

import com.daltevex.application.info.scope.v3.list.FilterListModel;
import com.daltevex.application.info.scope.v3.scrollbar.ZoomModel;
import com.daltevex.data.scale.axis.transform.ScaleTransform;

public class LogTransform implements ScaleTransform {

  public LogTransform(FilterListModel filterModel, ZoomModel zoomModel) {
    filterModel.addIndexable(new LogHandler(this, zoomModel, filterModel));
    filterModel.addVisibilityListener(new FilterStateListener(this, zoomModel, filterModel));
    zoomModel.addValueListener(new ScrollStateListener(this, zoomModel, filterModel));
  }

  public LogTransform() {
  }

  @Override
  public double transform(double d) {
    // Adding 1 maps 0 to 0 and avoids log(0); inverse gives exp(0)-1 = 0 back.
    return Math.log(d + 1.0);
  }

  @Override
  public double inverse(double d) {
    return Math.exp(d) - 1.0;
  }
}
