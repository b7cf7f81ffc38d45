package com.daltevex.treetable;

/**
 * Base of the tree tables; the toolkit component is left to the subclasses.
 */
public abstract class AbstractTreeTable<Component, N, Row, Column, Color, Font> implements TreeTable<Component, N, Row, Column, Color, Font> {
}
