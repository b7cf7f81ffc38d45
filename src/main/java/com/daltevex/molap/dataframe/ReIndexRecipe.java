package com.daltevex.molap.dataframe;

import com.daltevex.molap.index.UniqueIndex;

/**
 * Builds the row and column indexes under which a data frame is seen.
 */
public interface ReIndexRecipe<R, C> {

    /**
     * ReIndexedDataFrame asks for each index once, when it is made.
     */
    UniqueIndex<R> buildRowIndex();

    UniqueIndex<C> buildColumnIndex();
}
