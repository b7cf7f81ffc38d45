/*
 * Implements the desktop hooks by forwarding each call to the AWT Desktop fetched once at
 * construction. The class is open so that subclasses can replace single hooks. Desktop.getDesktop
 * throws where desktop support is missing, so the factory checks isDesktopSupported before
 * building this class.
 */
package com.daltevex.application.document.swing

import java.awt.Desktop
import java.awt.desktop.AboutHandler
import java.awt.desktop.OpenFilesHandler
import java.awt.desktop.OpenURIHandler
import java.awt.desktop.QuitHandler

internal open class DesktopDesktop : CPDesktop {
    private val desktop: Desktop = Desktop.getDesktop()

    override fun isSupported(action: Desktop.Action): Boolean {
        return desktop.isSupported(action)
    }

    override fun setOpenFileHandler(openFileHandler: OpenFilesHandler) {
        desktop.setOpenFileHandler(openFileHandler)
    }

    override fun setOpenURIHandler(openURIHandler: OpenURIHandler) {
        desktop.setOpenURIHandler(openURIHandler)
    }

    override fun setQuitHandler(quitHandler: QuitHandler) {
        desktop.setQuitHandler(quitHandler)
    }

    override fun setAboutHandler(aboutHandler: AboutHandler) {
        desktop.setAboutHandler(aboutHandler)
    }
}
