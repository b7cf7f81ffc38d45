/*
 * Fixes the document type to TrendDisplayDocument and the view type to TrendDisplayView, and
 * reports the TRENDDISPLAY application model. By default newDocument returns null, so no blank
 * document is created.
 */
package com.daltevex.application.trenddisplay.document;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.application.document.DocumentBasedApplication;

public interface TrendDisplayApplication<Window, Component, F> extends DocumentBasedApplication<Window, Component, F, TrendDisplayDocument, TrendDisplayView<Component>> {

    @Override
    default ApplicationModel getApplicationModel() {
        return ApplicationModelFactory.TRENDDISPLAY;
    }

    @Override
    default TrendDisplayDocument newDocument() {
        return null;
    }
}
