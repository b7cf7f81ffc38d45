package com.daltevex.visual;

/**
 * Base for visuals; it adds nothing to the interface.
 */
public abstract class AbstractVisual<O> implements Visual<O> {
}
