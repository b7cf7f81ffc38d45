/*
 * Stand-in for the enumeration TabStyle of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its callers: the style of the tabs; the callers name only the common style; fromName parses a theme value
 * (the constant's name, as Enum.valueOf).
 */
package de.javasoft.swing;

public enum TabStyle {
    COMMON;

    public static TabStyle fromName(String name) {
        return valueOf(name);
    }
}
