package com.daltevex.treetable;

import com.daltevex.crossplatform.CPComponent;

/**
 * A view that shows the nodes of a treemap model as an expandable tree of rows.
 */
public interface TreeTable<Component, N, Row, Column, Color, Font> extends CPComponent<Component> {
}
