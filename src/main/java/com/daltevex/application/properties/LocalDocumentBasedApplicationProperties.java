/*
 * Per-owner view of a shared DocumentBasedApplicationProperties. Reads and writes reach the shared
 * labels through cached wrappers, and dispose removes only the listeners added through this view.
 */
package com.daltevex.application.properties;

import com.daltevex.common.properties.MutableProperty;

public class LocalDocumentBasedApplicationProperties extends WrappedMutableProperties<String> implements DocumentBasedApplicationProperties {
    private DocumentBasedApplicationProperties properties;

    public LocalDocumentBasedApplicationProperties(DocumentBasedApplicationProperties properties) {
        super(properties);    
        this.properties = properties;
    }

    @Override
    public MutableProperty<String> languageProperty() {
        return getWrappedProperty(properties.languageProperty());
    }

    @Override
    public void dispose() {
        super.dispose();
        // After this, languageProperty throws NullPointerException.
        this.properties = null;
    }
}
