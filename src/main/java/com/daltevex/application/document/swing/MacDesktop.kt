/*
 * Adapts the macOS application object from com.apple.eawt to CPDesktop by wrapping each given
 * java.awt.desktop handler in an eawt handler that rebuilds the event. Every setter dereferences
 * the application with !!, so callers should check isSupported first.
 */
package com.daltevex.application.document.swing

import com.apple.eawt.AppEvent
import com.apple.eawt.Application
import java.awt.Desktop
import java.awt.desktop.AboutEvent
import java.awt.desktop.AboutHandler
import java.awt.desktop.OpenFilesHandler
import java.awt.desktop.OpenURIEvent
import java.awt.desktop.OpenURIHandler
import java.awt.desktop.QuitEvent
import java.awt.desktop.QuitHandler

class MacDesktop : CPDesktop {
    private val application = Application.getApplication()

    /**
     * Ignores the action: every action counts as supported whenever an application object was
     * obtained.
     */
    override fun isSupported(action: Desktop.Action): Boolean = application != null

    override fun setOpenFileHandler(openFileHandler: OpenFilesHandler) {
        // Intentionally does nothing.
    }

    override fun setOpenURIHandler(openURIHandler: OpenURIHandler) {
        application!!.setOpenURIHandler(object : com.apple.eawt.OpenURIHandler {
            override fun openURI(event: AppEvent.OpenURIEvent) {
                // Only the URI is carried over into the new event.
                openURIHandler.openURI(OpenURIEvent(event.uri))
            }
        })
    }

    override fun setQuitHandler(quitHandler: QuitHandler) {
        application!!.setQuitHandler(object : com.apple.eawt.QuitHandler {
            override fun handleQuitRequestWith(event: AppEvent.QuitEvent, response: com.apple.eawt.QuitResponse) {
                quitHandler.handleQuitRequestWith(QuitEvent(), MacDesktopSetQuitHandlerClosure1x1())
                // Runs after every call to the wrapped handler, so this wrapper itself never lets
                // the platform's quit proceed.
                response.cancelQuit()
            }
        })
    }

    override fun setAboutHandler(aboutHandler: AboutHandler) {
        application!!.setAboutHandler(object : com.apple.eawt.AboutHandler {
            override fun handleAbout(event: AppEvent.AboutEvent) {
                aboutHandler.handleAbout(AboutEvent())
            }
        })
    }
}
