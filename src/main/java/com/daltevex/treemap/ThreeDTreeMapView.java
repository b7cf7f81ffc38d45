package com.daltevex.treemap;

import com.daltevex.crossplatform.CPComponent;

/**
 * A view that draws a treemap in three dimensions.
 */
public interface ThreeDTreeMapView<Component> extends CPComponent<Component> {
}
