/*
 * Declares a panel contract, generic over parent and component types, with nullable menu, content
 * and status-bar slots plus style classes.
 */
package com.daltevex.application.root

import com.daltevex.application.status.CPStatusBar

interface CPRootPanel<Parent, Component> {

    fun setMenuBar(menuBar: Component?)

    fun setContent(content: Component?)

    fun setStatusBar(statusBar: CPStatusBar?)

    fun setStyleClass(vararg styleClass: String)

    val nativeComponent: Parent?

}
