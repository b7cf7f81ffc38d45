/*
 * Stand-in for a tab list action of the commercial Synthetica Addons tabbed pane (de.javasoft, not
 * served on Maven Central). Written from its callers, the tree's tab list and tabbed pane: the pane
 * binds Alt with a tab's mnemonic to this action, which selects the enabled tab whose mnemonic is the
 * key of the event (its action command) and scrolls it into view.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import de.javasoft.swing.ExtendedTabbedPane;

public class TabListAction extends AbstractAction {

    private final TabsPanel2 tabsPanel;

    public TabListAction(TabsPanel2 tabsPanel, byte b) {
        this.tabsPanel = tabsPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command == null || command.isEmpty()) {
            return;
        }
        int mnemonic = Character.toUpperCase(command.charAt(0));
        ExtendedTabbedPane pane = tabsPanel.tabPaneUi.getTabbedPane();
        for (int i = 0; i < pane.getTabCount(); i++) {
            if (pane.getMnemonicAt(i) == mnemonic && pane.isEnabledAt(i)) {
                pane.selectTab(i, true);
                return;
            }
        }
    }
}
