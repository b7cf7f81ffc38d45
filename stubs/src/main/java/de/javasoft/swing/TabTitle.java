/*
 * Stand-in for the tab title interface of the commercial Synthetica Addons tabbed pane (de.javasoft,
 * not served on Maven Central). Written from its callers, the tree's tabbed pane UI: the component
 * that shows a tab's title is made active (its title may then be edited by the user) or not, and is
 * refreshed from its tab when the selection changes.
 */
package de.javasoft.swing;

public interface TabTitle {

    void setActive(boolean active);

    void refresh();
}
