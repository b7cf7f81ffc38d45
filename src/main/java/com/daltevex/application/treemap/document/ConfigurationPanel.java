package com.daltevex.application.treemap.document;

import com.daltevex.crossplatform.CPComponent;

/**
 * The form that edits a treemap document's settings, docked beside the treemap.
 */
public interface ConfigurationPanel<Component, Color, Font> {

    /**
     * Returns the root component of the form, ready to dock.
     */
    CPComponent<Component> getMainComponent();
}
