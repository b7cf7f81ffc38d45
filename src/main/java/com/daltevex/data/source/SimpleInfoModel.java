package com.daltevex.data.source;

import com.daltevex.data.DataModel;

import java.io.Serializable;

/**
 * The info model an InfoScope file stores: the raw table it shows.
 */
public class SimpleInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DataModel rawDataModel;

    public SimpleInfoModel(DataModel rawDataModel) {
        this.rawDataModel = rawDataModel;
    }

    public DataModel getRawDataModel() {
        return rawDataModel;
    }
}
