/*
 * Called by the model after a reload or an added bundle class.
 */
package com.daltevex.resources;

public interface ResourcesListener {

    public void resourcesLocaleChanged(ResourcesEvent event);

}
