package com.daltevex.treemap;

/**
 * A treemap: a model and the view that draws it.
 */
public interface TreeMap<Component, N, Row, Column, Color, Font> {
    TreeMapModel<N, Row, Column, Color, Font> getModel();

    TreeMapView<Component, N, Row, Column, Color, Font> getView();

    Component getNativeComponent();
}
