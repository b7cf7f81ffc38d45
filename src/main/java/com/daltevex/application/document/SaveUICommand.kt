/*
 * Defines a save command with the fixed label "Save"; it also receives a save-as command, and of
 * its arguments only the application is kept as a field.
 */
package com.daltevex.application.document

import com.daltevex.common.command.AbstractUICommand
import com.daltevex.common.properties.SimpleProperty
import org.kamaeleo.window.CPWindow

class SaveUICommand<D : Document>(
        private val application: DocumentBasedApplication<D, View<D>>,
        view: View<D>,
        window: CPWindow,
        saveAsUICommand: SaveAsUICommand<D>): AbstractUICommand(name = SimpleProperty("Save")) {
    override fun execute(source: Any?) {
    }
}
