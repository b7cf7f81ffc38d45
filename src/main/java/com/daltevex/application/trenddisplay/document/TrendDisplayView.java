package com.daltevex.application.trenddisplay.document;

import com.daltevex.application.document.View;

/**
 * Marker type fixing the document type to TrendDisplayDocument.
 */
public interface TrendDisplayView<Component> extends View<Component, TrendDisplayDocument> {
    // Nothing else beside inherited methods
}
