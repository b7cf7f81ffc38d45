/*
 * Sets the contract for a document view: it holds an optional document, exposes properties and a
 * native component, and takes hooks to adjust the window, menus and status bar.
 */
package com.daltevex.application.document

import com.daltevex.application.properties.DocumentBasedApplicationProperties
import com.daltevex.application.status.CPStatusBar
import org.kamaeleo.component.CPComponent
import org.kamaeleo.window.CPWindow
import org.mkui.component.menu.CPMenu
import org.mkui.component.menu.CPMenuBar
import org.mkui.component.menu.CPMenuBuilder

interface View<D : Document> {

    fun init()

    fun getProperties(): DocumentBasedApplicationProperties

    /**
     * Nullable, so a view may exist with no document attached.
     */
    var document: D?

    fun close()

    fun customizeWindow(rootPanel: CPWindow?)

    /**
     * The file-open and file-save hooks each have two overloads, one for a built menu and one for
     * a menu builder, and implementations must supply all of them.
     */
    fun customizeFileOpen(fileMenu: CPMenu?)

    fun customizeFileSave(fileMenu: CPMenu?)

    fun customizeFileOpen(fileMenu: CPMenuBuilder?)

    fun customizeFileSave(fileMenu: CPMenuBuilder?)

    fun customizeMenuBar(menuBar: CPMenuBar)

    fun customizeStatusBar(statusBar: CPStatusBar)

    fun setStyleClass(vararg styleClasses: String)

    fun getNativeComponent(): CPComponent?
}
