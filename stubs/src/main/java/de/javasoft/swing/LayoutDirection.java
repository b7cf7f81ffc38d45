/*
 * Stand-in for the layout direction of the commercial Synthetica Addons layouts (de.javasoft, not
 * served on Maven Central). Written from its callers, the tabbed pane UI and its tab list: tabs run
 * along the line (top and bottom placement) or along the page (left and right placement).
 */
package de.javasoft.swing;

public enum LayoutDirection {
    LINE, PAGE
}
