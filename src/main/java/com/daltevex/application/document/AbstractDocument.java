/*
 * Base document that builds its DocumentState once from the given name and URL and returns that
 * same instance on every call.
 */
package com.daltevex.application.document;

public abstract class AbstractDocument implements Document {

    private final DocumentState documentState;

    public AbstractDocument(String name, String url) {
        this.documentState = new DocumentState(name, url);
    }

    @Override
    public DocumentState getDocumentState() {
        return documentState;
    }
}
