package com.daltevex.application.window

import org.kamaeleo.component.CPComponent
import org.kamaeleo.window.CPWindow

interface CPWindowManager<View> {

    val windowCount: Int

    fun createWindow(): CPWindow

    /**
     * At most one window holds this role at any time, and it is null when there is none.
     */
    var newWindow: CPWindow?

    /**
     * Close a window.
     */
    fun closeWindow(window: CPWindow)

    /**
     * Pass newView as true to mark the window as the current new window and false to clear that
     * mark.
     */
    fun assign(component: CPComponent?, window: CPWindow, newView: Boolean)

    /**
     * Returns the active window or `null` if none is active anymore.
     */
    val activeWindow: CPWindow?
}
