package com.daltevex.details;

import com.daltevex.crossplatform.CPComponent;

/**
 * A view that lists the values of the variables for the probed or selected node of a treemap
 * model.
 */
public interface Details<Component, N, Row, Column, Color, Font> extends CPComponent<Component> {
}
