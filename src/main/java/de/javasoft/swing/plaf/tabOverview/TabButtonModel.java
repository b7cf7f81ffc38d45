package de.javasoft.swing.plaf.tabOverview;

import javax.swing.DefaultButtonModel;

/**
 * Tab close button model
 */
final class TabButtonModel extends DefaultButtonModel {

    private final TabComponent tab;

    TabButtonModel(TabButtonFactory owner, TabComponent tab) {
        this.tab = tab;
    }

    /**
     * While super() runs the tab is not set yet, and the model's own flag answers.
     */
    @Override
    public boolean isEnabled() {
        return tab == null ? super.isEnabled() : tab.isEnabled();
    }

    /**
     * This is true only while the owning tab is the selected tab of its pane.
     */
    @Override
    public boolean isSelected() {
        TabComponent tab = this.tab;
        if (tab.getTabbedPane().getSelectedIndex() == tab.getTabIndex()) {
            return true;
        }
        return false;
    }
}
