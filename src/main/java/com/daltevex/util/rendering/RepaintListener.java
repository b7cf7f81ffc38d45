/*
 * Hints listener that, after each hint change, schedules a repaint of one component within the
 * stored delay in milliseconds.
 */
package com.daltevex.util.rendering;

import java.awt.Component;

public final class RepaintListener implements HintsListener {
    private final Component component;
    private final long delay;

    public RepaintListener(Component component, long delay) {
        this.component = component;
        this.delay = 500L;
    }

    public final void onChange(HintsChangeEvent event) {
        this.component.repaint(this.delay);
    }
}
