package com.daltevex.molap.persistence;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.Map;

/**
 * The tables of a data source: its main table and the others by name.
 */
public class SimpleDataSourceContent implements DataSourceContent {

    private final DataFrame dataFrame;
    private final Map<String, DataFrame> dataFrames;

    /**
     * Stores the map as given, so later changes to it show in getDataFrame(name).
     */
    public SimpleDataSourceContent(DataFrame dataFrame, Map<String, DataFrame> dataFrames) {
        this.dataFrame = dataFrame;
        this.dataFrames = dataFrames;
    }

    @Override
    public DataFrame getDataFrame() {
        return dataFrame;
    }

    @Override
    public DataFrame getDataFrame(String name) {
        // Null for a name with no table.
        return dataFrames.get(name);
    }
}
