/*
 * Receives the events that a data frame sends when it changes.
 */
package com.daltevex.molap.dataframe;

import java.util.EventListener;

public interface DataFrameListener<R, C> extends EventListener {

    void dataFrameChanged(DataFrameEvent<R, C> event);
}
