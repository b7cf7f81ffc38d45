/*
 * Slider model that also exposes an item count, a column of values, a view of bins and a scale
 * transform for the slider's data.
 */
package com.daltevex.application.info.scope.v3.slider;

import com.daltevex.data.column.ColumnView;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.data.scale.axis.transform.ScaleTransform;
import com.daltevex.slider.SliderModel;

public interface ScopeSliderData extends SliderModel {

    int size();

    DoubleColumn getValues();

    ColumnView getBins();

    ScaleTransform getScale();
}
