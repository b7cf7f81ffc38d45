package com.daltevex.application.document

/**
 * Recent documents.
 */
class DocumentState {

    /**
     * Name describing the document. This can be a file name or a label.
     */
    var name: String? = null
        private set

    /**
     * File URL.
     */
    var url: String? = null
        private set

    constructor(url: String?) {
        this.url = url
        // Display name is the last path segment with %20 replaced by spaces, so "a/My%20File.csv"
        // becomes "My File.csv".
        var name = url
        if (name != null) {
            val pathparts = name.split("/").toTypedArray()
            name = pathparts[pathparts.size - 1]
            name = name.replace("%20".toRegex(), " ")
        }
        this.name = name
    }

    constructor(name: String?, url: String?) {
        this.name = name
        this.url = url
    }

}
