/*
 * Stand-in for the enumeration TabControlsShowStrategy of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its callers: the tab controls show when the tabs do not fit, always or never; fromName parses a theme value
 * (the constant's name, as Enum.valueOf).
 */
package de.javasoft.swing;

public enum TabControlsShowStrategy {
    AS_NEEDED, ALWAYS, NEVER;

    public static TabControlsShowStrategy fromName(String name) {
        return valueOf(name);
    }
}
