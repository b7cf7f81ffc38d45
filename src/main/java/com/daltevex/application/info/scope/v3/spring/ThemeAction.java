/*
 * Focus action for one theme that, after the base action runs, selects the toggle button at its
 * own index and deselects every other one, so the buttons act as a single-choice group.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.actions.FocusAction;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.button.CompactToggleButton;

import java.awt.event.ActionEvent;

final class ThemeAction extends FocusAction {
    private CompactToggleButton[] items;
    private int selectedIndex;
    private SpringPlugin plugin;


    ThemeAction(final SpringPlugin plugin, final String s, final SpringPanel scopePanel, final ScopeContext infoModel, final SpringModel springModel, final int THEME_ACTION, final CompactToggleButton[] items, final int selectedIndex) {
        super(s, scopePanel, infoModel, springModel, THEME_ACTION);
        this.plugin = plugin;

        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
        // The loop is bounded by the plugin's themesActions length but indexes items, so items
        // needs at least that many entries.
        for (int i = 0; i < plugin.themesActions.length; i++) {
            items[i].setSelected(selectedIndex == i);
        }
    }
}
