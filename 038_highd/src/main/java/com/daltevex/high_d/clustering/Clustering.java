package com.daltevex.high_d.clustering;

import com.daltevex.high_d.HighDFactory;

/**
 * The clustering component: it groups the rows of the factory's data frame into clusters.
 */
public interface Clustering<Component, Color, Row, Column> {

    void setModel(HighDFactory factory);

    Component getNativeComponent();
}
