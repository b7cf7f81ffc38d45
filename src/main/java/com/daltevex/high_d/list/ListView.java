package com.daltevex.high_d.list;

import com.daltevex.crossplatform.CPComponent;

/**
 * A view that lists the distinct values of a column.
 */
public interface ListView<Component, R, C> extends CPComponent<Component> {
}
