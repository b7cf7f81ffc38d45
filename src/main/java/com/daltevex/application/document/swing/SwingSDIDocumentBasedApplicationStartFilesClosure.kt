/*
 * Accepts only file names ending in a dot and the first extension of the application's first open
 * file type.
 */
package com.daltevex.application.document.swing

import java.io.File
import java.io.FilenameFilter

internal class SwingSDIDocumentBasedApplicationStartFilesClosure(private val app: SwingSDIDocumentBasedApplication<*, *>) : FilenameFilter {

    override fun accept(dir: File, name: String): Boolean {
        val extension = '.'.toString() + app.openFileTypes!![0].extensions!![0]
        return name.endsWith(extension)
    }
}
