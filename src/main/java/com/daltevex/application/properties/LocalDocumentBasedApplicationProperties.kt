package com.daltevex.application.properties

import com.daltevex.common.properties.MutableProperty

/**
 * Properties are for local use within their application components. Components are responsible for clean up.
 */
class LocalDocumentBasedApplicationProperties(properties: DocumentBasedApplicationProperties) : WrappedMutableProperties<String>(properties), DocumentBasedApplicationProperties {
    private var properties:DocumentBasedApplicationProperties? = properties

    override fun languageProperty(): MutableProperty<String> {
        // Returns the cached wrapper for the language property, so listeners added through it are
        // removed on dispose.
        return getWrappedProperty(properties!!.languageProperty())
    }

    override fun dispose() {
        super.dispose()
        properties = null
    }
}
