package com.daltevex.molap.dataframe;

/**
 * Shows the data frame set as its delegate, which can be exchanged; empty while there is none.
 */
public class DelegatedDataFrame<R, C, V> extends ReMappedDataFrame<R, C, V> {

    public DelegatedDataFrame() {
        // No frame and no indexes: the indexes are empty until a delegate is set.
        super(null, null);
    }

    public void setDelegate(DataFrame<R, C, V> delegate) {
        // Listeners hear of each exchange as a structure change.
        setDataFrame(delegate);
    }
}
