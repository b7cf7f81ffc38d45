/*
 * Wraps the platform desktop hooks for open-file, open-URI, quit and about handlers behind one
 * interface. The companion's instance getter picks an implementation: macOS on Mac systems, then
 * Install4J, then the AWT Desktop, and finally a no-op one. Each access builds a new object.
 */
package com.daltevex.application.document.swing

import java.awt.Desktop
import java.awt.desktop.AboutHandler
import java.awt.desktop.OpenFilesHandler
import java.awt.desktop.OpenURIHandler
import java.awt.desktop.QuitHandler
import java.util.Locale

interface CPDesktop {
    fun isSupported(action: Desktop.Action): Boolean

    fun setOpenFileHandler(openFileHandler: OpenFilesHandler)

    fun setOpenURIHandler(openURIHandler: OpenURIHandler)

    fun setQuitHandler(quitHandler: QuitHandler)

    fun setAboutHandler(aboutHandler: AboutHandler)

    companion object {
        val instance: CPDesktop?
            get() {
                var desktop: CPDesktop? = null
                val os = System.getProperty("os.name")
                // For example, an os.name of "Mac OS X" lowercases to "mac os x" and matches.
                if (os.lowercase(Locale.US).startsWith("mac")) {
                    try {
                        // MacOS
                        desktop = MacDesktop()
                    } catch (e: Throwable) { }
                }

                // Install4J
                if (desktop == null) {
                    // Any error thrown while constructing a candidate, including a missing class,
                    // is swallowed so the next candidate is tried.
                    try {
                        desktop = Install4JDesktop()
                    } catch (e: Throwable) {
                    }
                }

                if (desktop == null) {
                    desktop = if (Desktop.isDesktopSupported()) DesktopDesktop() else DummyDesktop()
                }
                return desktop
            }
    }
}
