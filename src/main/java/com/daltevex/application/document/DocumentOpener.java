/*
 * Produces a document for a given window, failing with OpenDocumentException when it cannot open
 * one.
 */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;

public interface DocumentOpener<D extends Document, Window, Component> {

    public D openDocument(CPWindow<Window, Component> window) throws OpenDocumentException;
}
