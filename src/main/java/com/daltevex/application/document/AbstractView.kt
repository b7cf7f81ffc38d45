/*
 * Base view whose customization hooks all do nothing: file-open and file-save menus in both CPMenu
 * and CPMenuBuilder form, the window, the menu bar and the status bar. Subclasses override only
 * the hooks they need.
 */
package com.daltevex.application.document

import com.daltevex.application.status.CPStatusBar
import org.kamaeleo.window.CPWindow
import org.mkui.component.menu.CPMenu
import org.mkui.component.menu.CPMenuBar
import org.mkui.component.menu.CPMenuBuilder

abstract class AbstractView<D : Document> : View<D> {

    override fun customizeFileOpen(fileMenu: CPMenu?) {
        // Nothing
    }
    override fun customizeFileSave(fileMenu: CPMenu?) {
        // Nothing
    }
    override fun customizeFileOpen(fileMenu: CPMenuBuilder?) {
        // Nothing
    }
    override fun customizeFileSave(fileMenu: CPMenuBuilder?) {
        // Nothing
    }
    override fun customizeWindow(rootPanel: CPWindow?) {
        // Nothing
    }
    override fun customizeMenuBar(menuBar: CPMenuBar) {
        // Nothing
    }
    override fun customizeStatusBar(statusBar: CPStatusBar) {
        // Nothing
    }
}
