/*
 * Defines a menu command, labelled from the view's properties, that opens a new window and
 * installs in it a view over a newly created document.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.AbstractUICommand

class NewUICommand<D : Document>(
    private val application: DocumentBasedApplication<D, View<D>>, view: View<D>) : AbstractUICommand(
    name = view.properties.getProperty(DocumentBasedApplicationProperties.ACTION_NEW_LABEL)) {
    override fun execute(source: Any?) {
        // The window is created first, then a new document is wrapped in a view for that window,
        // and only then is the pair set up together.
        application.createWindow().let { application.setup(it, application.createView(it, application.newDocument())) }
    }
}
