package com.daltevex.docking;

import de.javasoft.swing.docking.Z;
import de.javasoft.swing.docking.aC;

/**
 * Factory for creating a docked view.
 */
final class DockableViewFactory extends Z {
    /**
     * Each call returns a new view instance.
     */
    protected final aC a() {
        return new de.javasoft.swing.f();
    }
}
