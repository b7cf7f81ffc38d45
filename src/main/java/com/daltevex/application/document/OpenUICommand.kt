/*
 * Defines an open command whose label is read from the view's properties under the open-action
 * key, and which keeps the application and a target window.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.common.command.AbstractUICommand
import org.kamaeleo.window.CPWindow

class OpenUICommand<D : Document>(
        private val application: DocumentBasedApplication<D, View<D>>,
        view: View<D>,
        val window: CPWindow): AbstractUICommand(name = view.properties
        .getProperty(DocumentBasedApplicationProperties.ACTION_OPEN_LABEL)) {
    override fun execute(source: Any?) {
    }

}
