package com.daltevex.crossplatform;

/**
 * A panel showing components over each other.
 */
public interface CPOverlayPanel<Component, Overlay> extends CPComponent<Component> {
}
