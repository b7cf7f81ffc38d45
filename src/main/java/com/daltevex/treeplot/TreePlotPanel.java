package com.daltevex.treeplot;

import com.daltevex.crossplatform.CPComponent;

/**
 * A panel that holds the view of a tree plot.
 */
public interface TreePlotPanel<Component> extends CPComponent<Component> {
}
