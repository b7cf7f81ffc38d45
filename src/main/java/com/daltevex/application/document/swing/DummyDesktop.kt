package com.daltevex.application.document.swing

import java.awt.Desktop
import java.awt.desktop.AboutHandler
import java.awt.desktop.OpenFilesHandler
import java.awt.desktop.OpenURIHandler
import java.awt.desktop.QuitHandler

/**
 * Provides a no-op desktop for the case where nothing else is available. Every action reports
 * unsupported and every handler registration is discarded, so callers can register handlers
 * without checking the platform first.
 */
class DummyDesktop : CPDesktop {
    override fun isSupported(action: Desktop.Action): Boolean {
        return false
    }

    override fun setOpenFileHandler(openFileHandler: OpenFilesHandler) {
        // do nothing
    }

    override fun setOpenURIHandler(openURIHandler: OpenURIHandler) {
        // do nothing
    }

    override fun setQuitHandler(quitHandler: QuitHandler) {
        // do nothing
    }

    override fun setAboutHandler(aboutHandler: AboutHandler) {
        // do nothing
    }
}
