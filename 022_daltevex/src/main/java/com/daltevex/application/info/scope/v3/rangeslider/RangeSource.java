package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.data.matrix.series.ValueSeries;
import com.daltevex.data.matrix.model.cell.CellStore;
import com.daltevex.slider.model.BoundedRange;

/**
 * A bounded range that also exposes the row and column series and the cells behind them.
 */
public interface RangeSource extends BoundedRange {

    public ValueSeries getRows();

    public ValueSeries getColumns();

    public int getRowCount();

    public CellStore getCellStore();

}
