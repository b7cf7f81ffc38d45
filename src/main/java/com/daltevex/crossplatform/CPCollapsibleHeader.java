package com.daltevex.crossplatform;

/**
 * A header that shows or hides the panel below it.
 */
public interface CPCollapsibleHeader<Component> extends CPComponent<Component> {
}
