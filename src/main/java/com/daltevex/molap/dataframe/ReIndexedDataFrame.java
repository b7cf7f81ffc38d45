package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.UniqueIndex;

/**
 * A data frame seen under other row and column indexes, whose keys are keys of the source frame:
 * it may hold fewer rows or columns, or the same ones in another order.
 */
public class ReIndexedDataFrame<R, C, V> extends ReMappedDataFrame<R, C, V> {

    public ReIndexedDataFrame(DataFrame<R, C, V> dataFrame, ReIndexRecipe<R, C> recipe) {
        // The recipe is asked once, the row index before the column index.
        this(dataFrame, recipe.buildRowIndex(), recipe.buildColumnIndex());
    }

    public ReIndexedDataFrame(DataFrame<R, C, V> dataFrame, UniqueIndex<R> rowIndex, UniqueIndex<C> columnIndex) {
        // The indexes are fixed; values are looked up in the source under the same keys.
        super(dataFrame, rowIndex, columnIndex);
    }
}
