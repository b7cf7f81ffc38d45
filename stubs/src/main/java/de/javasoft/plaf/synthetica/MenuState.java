/*
 * Stand-in for the menu state of the commercial Synthetica look and feel (de.javasoft, not served on
 * Maven Central). Written from its caller: whether a menu of the menu bar is open.
 */
package de.javasoft.plaf.synthetica;

final class MenuState {

    private static boolean active;

    private MenuState() {
    }

    static void setActive(boolean value) {
        active = value;
    }

    static boolean isActive() {
        return active;
    }
}
