/*
 * Stand-in for an obfuscated docking layout of the commercial Synthetica docking framework
 * (de.javasoft, not served on Maven Central), under the name its callers use. Written from its
 * callers (com.daltevex.docking.DockFilter, DockableViewFactory): a(side) tells whether the layout
 * holds the side; a new layout holds none.
 */
package de.javasoft.swing;

import java.util.HashSet;
import java.util.Set;

import de.javasoft.swing.docking.aC;

public class f implements aC {

    private final Set<String> sides = new HashSet<>();

    public boolean a(String side) {
        return sides.contains(side);
    }
}
