/*
 * A document exposes its name and URL state, a modified flag and saving.
 */
package com.daltevex.application.document;

public interface Document {

    DocumentState getDocumentState();

    boolean isModified();

    void save();

}
