package com.daltevex.util.swing;

import java.awt.Graphics;

/**
 * A component that requests a garbage collection when it is about to
 * be finalized.
 *
 */
public final class FinalizingPanel extends org.jdesktop.swingx.JXPanel {
    public final void paintComponents(Graphics g) {
        super.paintComponents(g);
    }

    /**
     * Requests a collection while the panel is being finalized.
     */
    protected final void finalize() throws Throwable {
        System.gc();
        super.finalize();
    }
}
