/*
 * Theme menu action that runs the inherited FocusAction behaviour and then marks its own theme
 * button as the selected one.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.actions.FocusAction;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.button.ColorButton;

import java.awt.event.ActionEvent;

final class SpringThemeAction extends FocusAction {

    SpringThemeAction(SpringPlugin plugin, String s, SpringBase baseScope, ScopeContext application, SpringDataModel model, int selectedIndex, ColorButton[] theme, int i) {
        super(s, baseScope, application, model, selectedIndex);
        this.plugin = plugin;
        this.theme = theme;
        this.indexView = i;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
        // Loops over as many buttons as plugin.themesActions has entries, so theme needs at least
        // that many. Exactly the button at indexView ends up selected; for example, indexView 2
        // selects button 2 and clears the rest.
        for (int i = 0; i < plugin.themesActions.length; i++) {
            theme[i].setSelected(indexView == i);
        }
    }

    final SpringPlugin plugin;
    private final ColorButton[] theme;
    private final int indexView;
}
