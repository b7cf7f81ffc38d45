/*
 * Exposes desktop action support checks, picking an implementation by whether java.awt.Desktop is
 * available.
 */
package com.daltevex.application.document.compose

import java.awt.Desktop

interface CPDesktop {

    companion object {
        fun getInstance() : CPDesktop? {
            // On headless or unsupported platforms this is false, so the dummy is returned.
            return if (Desktop.isDesktopSupported()) {
                DesktopDesktop()
            } else {
                DummyDesktop()
            }
        }
    }

    fun isSupported(action: Desktop.Action): Boolean
}
