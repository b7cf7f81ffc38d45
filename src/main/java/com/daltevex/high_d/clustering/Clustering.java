package com.daltevex.high_d.clustering;

import com.daltevex.high_d.HighDFactory;
import com.daltevex.molap.subset.SingleBinningDimension;

/**
 * The clustering component: it groups the rows of the factory's data frame into clusters.
 */
public interface Clustering<Component, Color, Row, Column> {

    void setModel(HighDFactory factory);

    /**
     * Binds to the factory with the document's clustering model. That model is the "Clusters"
     * binning dimension of the factory's subset data frame, the one setModel(factory) binds to.
     */
    default void setModel(HighDFactory factory, SingleBinningDimension<Row, ?> clusteringModel) {
        setModel(factory);
    }

    Component getNativeComponent();
}
