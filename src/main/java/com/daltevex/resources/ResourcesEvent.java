/*
 * Immutable event handed to ResourcesListener; ResourceBundleResourcesModel passes itself as both
 * source and model.
 */
package com.daltevex.resources;

public class ResourcesEvent {
    
    private final Object source;
    private final ResourcesModel resourcesModel;

    public ResourcesEvent(Object source, ResourcesModel resourcesModel) {
        this.source = source;
        this.resourcesModel = resourcesModel;
    }

    public Object getSource() {
        return source;
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }
}
