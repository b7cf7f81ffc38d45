/*
 * Connects a slider to a filter model by registering a RangeListener for the given column, with
 * no-value handling always on; the link itself keeps no state.
 */
package com.daltevex.application.info.scope.v3.filter.slider;

import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.data.matrix.column.DoubleColumn;
import com.daltevex.slider.SliderModel;

public class SliderLink {

    public SliderLink(FilterModel filterModel, DoubleColumn table, SliderModel slider, boolean passIfUnfiltered) {
        slider.addListener(new RangeListener(this, slider, table, filterModel, true));
    }

}
