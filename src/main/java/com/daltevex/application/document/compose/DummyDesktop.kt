package com.daltevex.application.document.compose

import java.awt.Desktop

/**
 * Dummy implementation of common desktop operations for devices not supporting this.
 */
internal class DummyDesktop : CPDesktop {

    /**
     * See [Desktop.isSupported].
     */
    override fun isSupported(action: Desktop.Action): Boolean {
        // Every action reports unsupported, so callers skip desktop operations.
        return false
    }

}
