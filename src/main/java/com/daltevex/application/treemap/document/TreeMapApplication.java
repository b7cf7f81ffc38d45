/*
 * Narrows the document-based application to tree map documents, with defaults that report the
 * TREEMAP_V2018 application model and make newDocument return null.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;

public interface TreeMapApplication<Window, Component, F>
        extends DocumentBasedApplication<Window, Component, F, TreeMapDocument, TreeMapView<Component>> {

    default ApplicationModel getApplicationModel() {
        return ApplicationModelFactory.TREEMAP_V2018;
    }

    @Override
    default TreeMapDocument newDocument() {
        return null;
    }
}
