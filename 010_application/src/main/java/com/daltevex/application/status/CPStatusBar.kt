/*
 * Exposes a plain Swing panel as the native component of a status bar component, with status,
 * status component and dispose entry points.
 */
package com.daltevex.application.status

import com.daltevex.common.properties.MutableProperty
import javax.swing.JComponent
import javax.swing.JPanel
import org.kamaeleo.component.CPComponent

class CPStatusBar : CPComponent {
    private val panel = JPanel()

    override val nativeComponent: JComponent
        get() = panel

    fun setStatus(status: MutableProperty<String>?) {
    }

    fun setStatusComponent(component: CPComponent?) {
    }

    fun dispose() {
    }
}
