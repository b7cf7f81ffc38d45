package com.daltevex.application.document

/**
 * Matches a document state whose URL equals the URL of the given document's state.
 */
internal class DocumentBasedApplicationStateAddClosure(
    private val document: Document
) : (DocumentState) -> Boolean {
    override fun invoke(documentState: DocumentState): Boolean {
        // Throws NullPointerException if the given document has no state; null URLs on both sides
        // match.
        return documentState.url == document.documentState!!.url
    }
}
