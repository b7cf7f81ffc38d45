/*
 * Stand-in for an obfuscated type of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), under the name its callers use; written from its one implementer,
 * com.daltevex.docking.DockableModel (and DockFilter, DockableViewFactory), with only what they use.
 */
package de.javasoft.swing.docking;

import java.util.HashMap;
import java.util.Map;

/** Keeps the docking layout of each dockable model, by id; a layout is created on first use. */
public final class G {

    private static final Z FACTORY = new Z() {
        @Override
        protected aC a() {
            return new de.javasoft.swing.f();
        }
    };

    private static final Map<String, aC> LAYOUTS = new HashMap<>();

    private G() {
    }

    public static synchronized aC i(ay model) {
        return LAYOUTS.computeIfAbsent(model.b(), id -> FACTORY.a());
    }
}
