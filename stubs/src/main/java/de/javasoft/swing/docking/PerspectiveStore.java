/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (WindowCloseListener).
 * The named perspectives (dock layouts) and the one loaded; the tree stores none, so a window falls
 * back to the default perspective.
 */
package de.javasoft.swing.docking;

import java.util.HashSet;
import java.util.Set;

final class PerspectiveStore {

    private static final Set<String> stored = new HashSet<>();
    private static String loaded;

    private PerspectiveStore() {
    }

    static void clear() {
        loaded = null;
    }

    static boolean exists(String perspective) {
        return stored.contains(perspective);
    }

    static void load(String perspective) {
        loaded = perspective;
    }
}
