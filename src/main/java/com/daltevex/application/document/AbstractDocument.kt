/*
 * Gives each Document a DocumentState built from the constructor's name and url.
 */
package com.daltevex.application.document

abstract class AbstractDocument(name: String?, url: String?) : Document {
    /**
     * Assigned once per instance, so overriding classes share this state object.
     */
    override val documentState: DocumentState? = DocumentState(name, url)
}
