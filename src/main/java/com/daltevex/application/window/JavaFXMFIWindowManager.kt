/*
 * Tracks the open windows of a document application and holds one reusable "new" window, which
 * starts as the first window. createWindow brings that window to the front if it is set. Otherwise
 * it opens and registers a fresh 1000x720 window. Closing a window clears it from the list and
 * from the reuse slot before disposing it.
 */
package com.daltevex.application.window

import com.daltevex.application.document.View
import com.daltevex.application.document.javafx.JavaFXSDIDocumentBasedApplication
import org.mkui.component.CPComponent
import org.mkui.window.CPWindow

/**
 * WindowManager that creates a separate window for each document.
 */
class JavaFXMFIWindowManager<V:View<*>?>(firstWindow: CPWindow, // default window to use
                                         private val application: JavaFXSDIDocumentBasedApplication<*, *>) : com.daltevex.application.window.AbstractWindowManager<V>() {
    /**
     * Because this is always true, createWindow reuses newWindow whenever one is set.
     */
    private val singleNewWindow = true

    override fun getNewWindow(): CPWindow? {
        return newWindow
    }

    override fun setNewWindow(newWindow: CPWindow?) {
        this.newWindow = newWindow
    }

    override fun getActiveWindow(): CPWindow? {
        return null
    }

    private val windows: MutableList<CPWindow> = ArrayList()

    private var newWindow: CPWindow? = null

    override fun getWindowCount(): Int {
        return windows.size
    }

    override fun createWindow(): CPWindow {
        if (singleNewWindow && newWindow != null) {
            val frame = newWindow

            frame!!.window.isIconified = false
            frame.window.toFront()
            frame.window.requestFocus()

            return frame
        } else {
            val frame = CPWindow()
            configureWindow(frame)

            frame.window.width = 1000.0
            frame.window.height = 720.0
            frame.window.show()

            // The offset is applied after show(), so it shifts the position the platform chose.
            // The window keeps that position only when no tracked window remains.
            if (!windows.isEmpty()) {
                frame.window.x = frame.window.x+32
                frame.window.y = frame.window.y+32
            }

            windows.add(frame)
            return frame
        }
    }

    /**
     * Configure the window, e.g. by adding listeners
     * @param window the Window
     */
    protected fun configureWindow(window: CPWindow) {
        // Close requests go through closeWindow, so the list and the reuse slot stay in step with
        // what is on screen.
        window.window.setOnCloseRequest {
            closeWindow(window)
        }

        application.configureWindow(window)
    }

    override fun closeWindow(window: CPWindow) {
        if (newWindow === window) {
            newWindow = null
        }
        windows.remove(window)

        window.dispose()
    }

    override fun assign(component: CPComponent?, window: CPWindow, newView: Boolean) {
        // A window given a new view becomes the reuse target. Assigning it any other view takes it
        // out of that role.
        if (newView) {
            newWindow = window
        } else {
            if (newWindow === window) {
                newWindow = null
            }
        }
    }

    init {
        windows.add(firstWindow)
        newWindow = firstWindow

        configureWindow(firstWindow)
    }
}
