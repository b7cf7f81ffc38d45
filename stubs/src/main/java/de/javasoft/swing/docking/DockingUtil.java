/*
 * Stand-in for an internal class of the commercial Synthetica docking framework (de.javasoft, not
 * served on Maven Central), written from its callers in the tree (DockManager and the classes around it).
 */
package de.javasoft.swing.docking;

final class DockingUtil {

    private DockingUtil() {
    }

    /** Whether two values differ; two nulls are equal. */
    static boolean differs(Object a, Object b) {
        return a == null ? b != null : !a.equals(b);
    }
}
