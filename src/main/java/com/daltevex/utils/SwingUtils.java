package com.daltevex.utils;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

/**
 * Helpers for Swing input events.
 */
public final class SwingUtils {

    private SwingUtils() {
    }

    /**
     * @return whether the platform's menu shortcut key (Ctrl, or Command on a Mac) was held
     */
    public static boolean isMenuShortcutKeyDown(final InputEvent event) {
        // A headless toolkit has no shortcut mask to give, so Ctrl is assumed there.
        final int mask = GraphicsEnvironment.isHeadless() ? InputEvent.CTRL_DOWN_MASK : Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        // Other modifiers held as well don't matter: Ctrl+Shift counts too.
        return (event.getModifiersEx() & mask) != 0;
    }
}
