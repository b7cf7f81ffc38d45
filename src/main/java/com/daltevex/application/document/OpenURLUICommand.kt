/*
 * Defines an open-URL command whose label is read from the view's properties under the open-URL
 * key, and which keeps the application.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.AbstractUICommand

class OpenURLUICommand<D : Document>(
        private val application: DocumentBasedApplication<D, View<D>>, view: View<D>)
    : AbstractUICommand(name = view.properties.getProperty(DocumentBasedApplicationProperties.ACTION_OPENURL_LABEL)) {
    override fun execute(source: Any?) {
    }
}
