package com.daltevex.molap.persistence;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * The tables a data source holds, by name (for example "nodes" beside the links).
 */
public interface DataSourceContent {

    /**
     * @return the main table (the links of a network)
     */
    DataFrame getDataFrame();

    /**
     * @return the table of that name, or null when the source has none
     */
    DataFrame getDataFrame(String name);
}
