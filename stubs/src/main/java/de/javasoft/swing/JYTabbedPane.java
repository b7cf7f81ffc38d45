/*
 * Stand-in for the tabbed pane of the commercial Synthetica Addons (de.javasoft, not served on Maven
 * Central). Written from its callers, the tab overview and tab layout classes of the tree, which cast
 * the tree's ExtendedTabbedPane to it: the subclass selects a tab (and scrolls it into view); the paint
 * policy of the tabs is a theme value, "JYTabbedPane.tabPaintPolicy" (client property or UI default),
 * every tab painting its background when it is unset.
 */
package de.javasoft.swing;

import de.javasoft.plaf.synthetica.StyleLookup;

public abstract class JYTabbedPane extends BaseTabbedPane {

    /** Selects the tab at index; with scrollTo the tab is also scrolled into view. */
    public abstract void selectTab(int index, boolean scrollTo);

    public TabPaintPolicy getTabPaintPolicy() {
        String name = StyleLookup.getString("JYTabbedPane.tabPaintPolicy", this);
        return name == null ? TabPaintPolicy.ALL_TABS : TabPaintPolicy.fromName(name);
    }
}
