/*
 * Its constructor accepts a component and a ResourceManager and stores neither.
 */
package com.daltevex.resources;

public final class ResourceBinding {
    public ResourceBinding(Object component, final ResourceManager resources) {
    }
}
