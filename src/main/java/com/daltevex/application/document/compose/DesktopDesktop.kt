/*
 * Answers desktop capability queries by delegating to the platform Desktop, which is fetched once
 * at construction.
 */
package com.daltevex.application.document.compose

import java.awt.Desktop

internal open class DesktopDesktop : CPDesktop {

    private val desktop = Desktop.getDesktop()

    /**
     * See [Desktop.isSupported].
     */
    override fun isSupported(action: Desktop.Action): Boolean {
        return desktop.isSupported(action)
    }

}
