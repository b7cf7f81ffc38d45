/*
 * Shows either a text label or one caller-supplied component in an HBox. The label follows a
 * MutableProperty through a listener. Listener updates and component swaps are posted with
 * Platform.runLater, so they run on the JavaFX thread.
 */
package com.daltevex.application.status

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import javafx.application.Platform
import javafx.scene.Node
import javafx.scene.control.Label
import javafx.scene.layout.HBox
import org.mkui.component.CPComponent

class CPStatusBar : CPComponent {
    override val nativeComponent: HBox = HBox()

    private val statusLabel = Label("")

    private var statusComponent: Node? = null // the last status component that was shown

    init {
        // Binding managed to visible means a hidden label takes no layout space, so a swapped-in
        // component gets its room.
        statusLabel.managedProperty().bind(statusLabel.visibleProperty())
        nativeComponent.children.add(statusLabel)
    }

    fun setStatus(status: MutableProperty<String>?) {
        status!!.addPropertyListener(object : PropertyListener<String?> {
            override fun propertyChanged(event: PropertyEvent<String?>) {
                Platform.runLater { statusLabel.text = event.newValue }
            }
        })
        // The current value is copied in directly. Later changes arrive only through the listener
        // added above, and a null status throws at the !! call.
        statusLabel.text = status.value
    }

    fun setStatusComponent(component: CPComponent?) {
        Platform.runLater {
            // The previous component is removed first, so the bar holds at most one of them.
            // Passing null brings the label back.
            if (statusComponent != null) {
                nativeComponent.children.remove(statusComponent)
            }
            if (component != null) {
                statusLabel.isVisible = false
                nativeComponent.children.add(component.nativeComponent)
                statusComponent = component.nativeComponent
            } else {
                statusLabel.isVisible = true
            }
        }
    }

    fun dispose() {}
}
