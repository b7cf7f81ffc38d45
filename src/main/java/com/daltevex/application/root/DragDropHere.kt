/*
 * Builds a centered VBox drop target with an icon above a prompt that is bold in its first part
 * and normal in the rest. Files dragged onto it are passed to every registered Listener. The
 * drag-over handler only signals acceptance. The file list reaches listeners in the drop handler,
 * in the order they were added.
 */
package com.daltevex.application.root

import java.io.File
import javafx.event.EventHandler
import javafx.geometry.Pos
import javafx.scene.input.TransferMode
import javafx.scene.layout.VBox
import javafx.scene.shape.SVGPath
import javafx.scene.text.Text
import javafx.scene.text.TextAlignment
import javafx.scene.text.TextFlow
import com.daltevex.crossplatform.CPComponent

class DragDropHere : CPComponent<VBox> {
    private var nativeComponent: VBox

    override fun getNativeComponent(): VBox = nativeComponent

    /**
     * Listeners are kept in the order they were added. Nothing stops duplicates, so a listener
     * added twice is called twice per drop.
     */
    private val listeners = mutableListOf<Listener>()

    init {
        // Icon
        val icon = SVGPath()
        icon.content = "M48.4 26.5c-.9 0-1.7.7-1.7 1.7v11.6h-43.3v-11.6c0-.9-.7-1.7-1.7-1.7s-1.7.7-1.7 1.7v13.2c0 .9.7 1.7 1.7 1.7h46.7c.9 0 1.7-.7 1.7-1.7v-13.2c0-1-.7-1.7-1.7-1.7zm-24.5 6.1c.3.3.8.5 1.2.5.4 0 .9-.2 1.2-.5l10-11.6c.7-.7.7-1.7 0-2.4s-1.7-.7-2.4 0l-7.1 8.3v-25.3c0-.9-.7-1.7-1.7-1.7s-1.7.7-1.7 1.7v25.3l-7.1-8.3c-.7-.7-1.7-.7-2.4 0s-.7 1.7 0 2.4l10 11.6z"

        // Label
        val choose = Text("Choose a file (CSV, tab-delimited, or JSON)")
        choose.style = "-fx-font-weight: bold;"
        choose.applyCss()
        val drag = Text(" or drag it here.")
        drag.style = "-fx-font-weight: normal;"
        drag.applyCss()
        val label = TextFlow(choose, drag)
        label.textAlignment = TextAlignment.CENTER

        nativeComponent = VBox()
        nativeComponent.alignment = Pos.CENTER
        nativeComponent.children.addAll(icon, label)

        // Transfer is accepted only for drags that carry files and did not start from this VBox.
        // Any other drag is refused by leaving its transfer modes unset.
        nativeComponent.onDragOver = EventHandler { event ->
            if (event.gestureSource !== nativeComponent &&
                    event.dragboard.hasFiles()) {
                event.acceptTransferModes(*TransferMode.ANY)
            }
            event.consume()
        }

        nativeComponent.onDragDropped = EventHandler { event ->
            val db = event.dragboard
            var success = false
            if (db.hasFiles()) {
                // Listeners run synchronously in the drop handler with the dragboard's files.
                // isDropCompleted then reports to the drag source whether files were delivered.
                listeners.forEach { it.filesDropped(db.files) }
                success = true
            }
            event.isDropCompleted = success
            event.consume()
        }
    }

    interface Listener {
        fun filesDropped(files: Iterable<File>?)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }
}
