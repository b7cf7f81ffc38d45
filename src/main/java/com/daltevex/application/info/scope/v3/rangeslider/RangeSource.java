package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.data.matrix.column.Transform;
import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.data.matrix.model.cell.CellStore;
import com.daltevex.slider.model.BoundedRange;
import com.daltevex.slider.model.RangeListener;

/**
 * A bounded range that also exposes the row and column series and the cells behind them.
 */
public interface RangeSource extends BoundedRange {

    public ValueSeries getRows();

    public ValueSeries getColumns();

    public int getRowCount();

    public CellStore getCellStore();

    /**
     * @return the transform from the shown values to the values of the series, or null when they are
     *         shown as they are
     */
    public Transform getTransform();

    public void addListener(RangeListener listener);

    /**
     * Widens the range to the full bounds.
     */
    public void shiftRange(Object src);

}
