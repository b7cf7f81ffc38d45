/*
 * Builds the reset panel: three stretched buttons bound to the info store's reset-colors,
 * reset-selection and reset-all actions, separated by small spacer panels. Because each JButton is
 * created from an Action, its text, icon and enabled state follow that action, and clicking the
 * button runs it. init must be called before getComponent, which reads the stored context.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeToolItem;
import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.Stretch;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.util.swing.panel.TitledPanel;
import com.daltevex.util.swing.text.LocalizedText;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ResetControl extends InfoScopeToolItem {
    private InfoScopeContext context;
    private ScopeContext model;

    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        this.model = context.getCurrentInfo();
    }

    @Override
    public boolean isShown() {
        return true;
    }

    @Override
    public JComponent getComponent() {
        JPanel panel =
          new TitledPanel(new LocalizedText("action.reset.label", context.getDataStore()), new ZeroMargin());
        panel.add(createButton(context.getInfoStore().getResetColorsAction()), new Stretch());
        // Empty panels act as fixed-margin spacers between the buttons.
        panel.add(new JPanel(), new PaddedMargin(3, 0, 0, 0, 0));
        panel.add(createButton(context.getInfoStore().getResetSelectionAction()), new Stretch());
        panel.add(new JPanel(), new PaddedMargin(3, 0, 0, 0, 0));
        panel.add(createButton(context.getInfoStore().getResetAllAction()), new Stretch());
        return panel;
    }

    private AbstractButton createButton(Action action) {
        AbstractButton button = new JButton(action);
        return button;
    }
}
