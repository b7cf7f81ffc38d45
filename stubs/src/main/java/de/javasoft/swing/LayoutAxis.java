/*
 * Stand-in for the layout axis of the commercial Synthetica Addons layouts (de.javasoft, not served
 * on Maven Central). Written from its caller, the tabbed pane UI: tabs run along the line (top and
 * bottom placement) or along the page (left and right placement).
 */
package de.javasoft.swing;

public enum LayoutAxis {
    LINE, PAGE
}
