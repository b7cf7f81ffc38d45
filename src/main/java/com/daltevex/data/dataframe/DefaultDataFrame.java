package com.daltevex.data.dataframe;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * A data frame holding its values, with rows keyed by their position and columns by name: a copy
 * of another frame that can be corrected cell by cell (see the molap DefaultDataFrame).
 */
public class DefaultDataFrame<V> extends com.daltevex.molap.dataframe.DefaultDataFrame<Integer, String, V> {

    /**
     * Types of text columns are kept as they are, with no guessing.
     */
    public DefaultDataFrame(DataFrame<?, String, V> dataFrame) {
        this(dataFrame, false);
    }

    /**
     * @param guessTypes whether columns of text get the type all their values read as
     */
    public DefaultDataFrame(DataFrame<?, String, V> dataFrame, boolean guessTypes) {
        // The source is read through a DataFrameTableModel, whose rows are keyed by position, and
        // wrapped in an inner frame before the superclass receives it.
        super(new com.daltevex.molap.dataframe.DefaultDataFrame<Integer, String, V>(new DataFrameTableModel<>(dataFrame)), guessTypes);
    }
}
