/*
 * Describes a document that can be saved and reports a nullable state and whether it is modified.
 */
package com.daltevex.application.document

interface Document {
    fun save()
    val documentState: DocumentState?
    val isModified: Boolean
}
