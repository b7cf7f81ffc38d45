package com.daltevex.treemap;

import com.daltevex.crossplatform.CPComponent;

/**
 * A panel that holds the view of a treemap.
 */
public interface TreeMapPanel<Component> extends CPComponent<Component> {
}
