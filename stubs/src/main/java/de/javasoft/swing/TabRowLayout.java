/*
 * Stand-in for the tab row layout interface of the commercial Synthetica Addons tabbed pane
 * (de.javasoft, not served on Maven Central). Written from its caller, the tree's tabbed pane UI: the
 * layout of its tab list turns between a row and a column when the tab placement changes, and can be
 * told to hide tabs that would be cropped.
 */
package de.javasoft.swing;

import java.awt.LayoutManager2;

public interface TabRowLayout extends LayoutManager2 {

    void setAxis(LayoutDirection axis);

    void setAvoidCroppedTabs(boolean avoidCroppedTabs);
}
