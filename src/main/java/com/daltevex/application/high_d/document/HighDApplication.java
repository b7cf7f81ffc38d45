/*
 * Specializes the document-based application for HighD documents and their views, and by default
 * reports the HIGHD application model.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;

public interface HighDApplication<Window, Component, F, D extends HighDDocument> extends DocumentBasedApplication<Window, Component, F, D, HighDView<Component, D>> {

    default ApplicationModel getApplicationModel() {
        return ApplicationModelFactory.HIGHD;
    }

    /**
     * Returns null unless an implementation overrides it.
     */
    @Override
    default D newDocument() {
        return null;
    }

}
