/*
 * Builds a row of swatch buttons, one per color in the model's ColorProvider; pressing a swatch
 * reports its palette index back to the provider through a SelectMouseAdapter. The panel is shown
 * only when the model has a table view. init must run before isShown or getComponent, both of
 * which read the stored model.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeToolItem;
import com.daltevex.application.info.scope.v3.model2.ColorProvider;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.util.swing.icon.ColoredIcon;
import com.daltevex.util.swing.panel.TitledPanel;
import com.daltevex.util.swing.text.LocalizedText;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SelectionPaintControl extends InfoScopeToolItem {
    private InfoScopeContext context;
    private ScopeContext model;

    @Override
    public void init(InfoScopeContext context) {
        this.context = context;
        this.model = context.getCurrentInfo();
    }

    @Override
    public boolean isShown() {
        if (model.getTableView() != null) {
            return true;
        }
        return false;
    }

    @Override
    public JComponent getComponent() {
        final ColorProvider choices = model.getColorScheme();

        JPanel panel = new TitledPanel(new LocalizedText("action.paintselected.label", context.getDataStore()), new ZeroMargin());

        for (int i = 0; i < choices.getCount(); i++) {
            // Each adapter receives the index of its own iteration, so every button reports a
            // distinct palette position.
            final int index = i;

            JButton button = new JButton();
            button.addMouseListener(new SelectMouseAdapter(this, choices, index));

            button.setIcon(new ColoredIcon(choices.getColor(i), Color.black, 20, 20));
            // Zero margins keep the button no larger than needed around its 20 by 20 icon.
            button.setMargin(new Insets(0, 0, 0, 0));

            panel.add(button, new FixedMargin());
        }

        return panel;
    }
}
