/*
 * Stand-in for the enumeration TabPaintPolicy of the commercial Synthetica Addons tabbed pane
 * (de.javasoft, not served on Maven Central). Written from its caller, the tab component: every tab
 * paints its background, only the selected one does, or the selected and the hovered one do; fromName
 * parses a theme value (the constant's name, as Enum.valueOf).
 */
package de.javasoft.swing;

public enum TabPaintPolicy {
    ALL_TABS, SELECTED_TAB_ONLY, TABS_ON_HOVER;

    public static TabPaintPolicy fromName(String name) {
        return valueOf(name);
    }
}
