package com.daltevex.treemap;

import java.util.Map;

/**
 * A view that draws a treemap model.
 */
public interface TreeMapView<Component, N, Row, Column, Color, Font> {
    /**
     * Whether a large treemap is drawn in steps, showing the upper levels first.
     */
    enum Progressive {Disabled, Enabled}

    TreeMapModel<N, Row, Column, Color, Font> getModel();

    void setModel(TreeMapModel<N, Row, Column, Color, Font> model);

    /**
     * @return the toolkit component that shows the treemap
     */
    Component getNativeComponent();

    /**
     * Blocks until the grouping and layout running for the model are done.
     */
    void waitUntilReady();

    /**
     * The Swing view stores this in the model's settings and does nothing without a model or with
     * null.
     */
    void setProgressive(Progressive progressive);

    Map<?, ?> getRenderingHints();

    /**
     * The Swing view copies the map, so later changes to the passed map are not seen.
     */
    void setRenderingHints(Map<?, ?> renderingHints);
}
