package com.daltevex.high_d.clustering;

import com.daltevex.high_d.HighDFactory;

/**
 * A clustering panel that is re-bound to a factory through setModel.
 */
public interface Clustering<Component, Color, Row, Column> {

    void setModel(HighDFactory factory);

    Component getNativeComponent();


}
