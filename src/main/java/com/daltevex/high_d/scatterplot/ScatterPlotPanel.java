package com.daltevex.high_d.scatterplot;

import com.daltevex.crossplatform.CPComponent;

/**
 * A scatter plot with the selectors of its X, Y and size variables around it.
 */
public interface ScatterPlotPanel<Component> extends CPComponent<Component> {

    /**
     * Hides the strip with the Y variable selector.
     */
    void setYPanelVisible(boolean visible);
}
