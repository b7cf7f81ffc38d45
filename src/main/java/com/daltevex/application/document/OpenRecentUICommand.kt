/*
 * Defines a command that reopens a remembered document in a new window. Its label comes from the
 * view's properties under the same open-URL key that OpenURLUICommand uses.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.AbstractUICommand
import com.daltevex.common.properties.Property
import com.daltevex.util.logging.Logging

class OpenRecentUICommand<Window, Component, D : Document>(
        private val application: DocumentBasedApplication<Window, Component, *, D, View<Component, D>>, view: View<Component, D>, val url: DocumentState)
    : AbstractUICommand(view.properties.getProperty(DocumentBasedApplicationProperties.ACTION_OPENURL_LABEL) as Property<String>) {
    override fun execute(source: Any?) {
        if (url != null) {
            application.createWindow().let {
                try {
                    // The document is loaded from the remembered name and location, with null as
                    // the third argument.
                    val document = application.openRemoteDocument(url.name, url.url, null)
                    application.setup(it, application.createView(it.nativeWindow, document)) }
                catch (e: OpenDocumentException) {
                    Logging.getInstance().process(e)
                }
            }
        }
    }
}
