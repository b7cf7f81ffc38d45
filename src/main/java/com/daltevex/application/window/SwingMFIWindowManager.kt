/*
 * Tracks the Swing frames of a document-based application: a list of open windows plus at most one
 * "new" window that repeated creation requests reuse. createWindow either brings that window to
 * the front, restoring it if iconified, or builds, shows and registers a fresh frame. A frame's
 * close button is forwarded to the application. closeWindow and assign set or clear the new-window
 * marker, and activeWindow maps the focus manager's active window back to a tracked window.
 */
package com.daltevex.application.window

import com.daltevex.application.document.View
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication
import java.awt.Frame
import java.awt.Toolkit
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.FocusManager
import javax.swing.JFrame
import kotlin.ExperimentalStdlibApi
import org.kamaeleo.component.CPComponent
import org.kamaeleo.window.CPWindow

/**
 * Multiple Frame Interface windows manager.
 */
@ExperimentalStdlibApi
class SwingMFIWindowManager<V : View<*>>(private val application: SwingSDIDocumentBasedApplication<*, *>) :
        AbstractWindowManager<V>() {
    /**
     * Always true, so createWindow reuses newWindow whenever one exists instead of opening another
     * frame.
     */
    private val singleNewWindow = true

    /** All frames.  */
    private val windows = mutableListOf<CPWindow>()

    /** One and only new window.  */
    override var newWindow: CPWindow? = null

    /**
     * Number of windows.
     */
    override val windowCount: Int
        get() = windows.size

    override fun createWindow(): CPWindow {
        val window: CPWindow
        if (singleNewWindow && newWindow != null) { // Move window to front
            window = newWindow!!
            // Restores only when the toolkit supports the iconified state and the frame currently
            // has that bit set.
            if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.ICONIFIED) && isFrameMinimized(window)) {
                window.nativeWindow.state = Frame.NORMAL
            }
            window.nativeWindow.toFront()
            window.nativeWindow.requestFocus()
        } else { // Create a new window
            window = CPWindow()
            configureWindow(window)
            window.nativeWindow.setSize(1000, 720)
            window.nativeWindow.setLocationRelativeTo(null)
            window.nativeWindow.isVisible = true
            window.nativeWindow.toFront()
            window.nativeWindow.requestFocus()
            windows.add(window)
            // The created frame becomes the reuse target for the next createWindow call.
            newWindow = window
        }
        return window
    }

    fun isFrameMinimized(frame: CPWindow): Boolean {
        // Only the ICONIFIED bit is tested, so an extendedState of ICONIFIED or MAXIMIZED_BOTH (1
        // or 6 = 7) still counts as minimized.
        return (frame.nativeWindow.extendedState and Frame.ICONIFIED) != 0
    }

    /**
     * Configure a window.
     */
    @ExperimentalStdlibApi
    protected fun configureWindow(window: CPWindow) {
        // The title-bar close does nothing by itself; the listener below hands it to the
        // application, so the frame stays open unless that handling closes it.
        window.nativeWindow.defaultCloseOperation = JFrame.DO_NOTHING_ON_CLOSE
        window.nativeWindow.addWindowListener(object : WindowAdapter() {
            override fun windowClosing(e: WindowEvent) {
                application.closeWindow(window)
            }
        })
        application.configureWindow(window.nativeWindow)
    }

    /**
     * Close a window.
     */
    override fun closeWindow(window: CPWindow) {
        window.nativeWindow.contentPane.removeAll()
        // Clearing the marker makes the next createWindow build a new frame rather than return
        // this disposed one.
        if (newWindow === window) {
            newWindow = null
        }
        windows.remove(window)
        window.nativeWindow.dispose()
    }

    /**
     * The component is ignored; a new view marks the window as the reuse target, otherwise the
     * marker is cleared only if it pointed at this window.
     */
    override fun assign(component: CPComponent?, window: CPWindow, newView: Boolean) {
        if (newView) {
            newWindow = window
        } else {
            if (newWindow === window) {
                newWindow = null
            }
        }
    }

    override val activeWindow: CPWindow?
        get() {
            val activeWindow = FocusManager.getCurrentManager().activeWindow
            if (activeWindow != null) {
                for (window in windows) {
                    // Matches by identity against each tracked frame, so focus on any untracked
                    // window yields null.
                    if (activeWindow === window.nativeWindow) {
                        return window
                    }
                }
            }
            return null
        }
}
