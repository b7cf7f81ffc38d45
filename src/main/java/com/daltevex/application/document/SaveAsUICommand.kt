/*
 * Defines a save-as command with the fixed label "Save as" instead of a label from the view's
 * properties; only the application is kept as a field.
 */
package com.daltevex.application.document

import com.daltevex.common.command.AbstractUICommand
import com.daltevex.common.properties.SimpleProperty
import org.kamaeleo.window.CPWindow

class SaveAsUICommand<D : Document>(
        private val application: DocumentBasedApplication<D, View<D>>,
        view: View<D>,
        window: CPWindow): AbstractUICommand(name = SimpleProperty("Save as")) {
    override fun execute(source: Any?) {
    }
}
