/*
 * Stand-in for the enumeration TabControlsPosition of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its callers: the tab controls (scroll, popup, overview buttons) sit before the tabs, after them, or back button before and the others after; fromName parses a theme value
 * (the constant's name, as Enum.valueOf).
 */
package de.javasoft.swing;

public enum TabControlsPosition {
    LEADING, TRAILING, LEADING_TRAILING;

    public static TabControlsPosition fromName(String name) {
        return valueOf(name);
    }
}
