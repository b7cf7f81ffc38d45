package com.daltevex.application.info.scope.v3.histogram;

/**
 * The order in which the rows of the histogram views are drawn.
 */
public class DataSelectionModel extends com.daltevex.application.info.scope.v3.order.DataSelectionModel {

    /**
     * rowCount is passed on unchanged to the base order model.
     */
    public DataSelectionModel(int rowCount) {
        super(rowCount);
    }
}
