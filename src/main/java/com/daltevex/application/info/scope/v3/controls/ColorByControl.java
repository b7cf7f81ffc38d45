/*
 * Builds the color-by panel: one combo box of palettes and one of parallel-view items, both
 * feeding a shared ColorMapListener that recolors rows whenever either selection changes. init
 * must run before getComponent, because the component reads the stored context and current model.
 * The model field is package-visible so the listener can reach the row colors and raw data through
 * its owner. The choice box is also handed to the reset-colors action from the info store.
 */
package com.daltevex.application.info.scope.v3.controls;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeContext;
import com.daltevex.application.info.scope.v3.InfoScopeToolItem;
import com.daltevex.application.info.scope.v3.parallel.ParallelDataModel;
import com.daltevex.color.ColorModelSet;
import com.daltevex.color.CompositeColorSet;
import com.daltevex.color.ContrastColorSet;
import com.daltevex.color.CoolWarmColorSet;
import com.daltevex.color.GradientSegment;
import com.daltevex.color.GrayscaleColorSet;
import com.daltevex.color.HeatColorSet;
import com.daltevex.color.OceanColorSet;
import com.daltevex.color.PastelColorSet;
import com.daltevex.color.RainbowColorSet;
import com.daltevex.color.ReversedColorSet;
import com.daltevex.color.SpectralColorSet;
import com.daltevex.color.TerrainColorSet;
import com.daltevex.layout.PaddedMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.util.swing.panel.TitledPanel;
import com.daltevex.util.swing.text.LocalizedText;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ColorByControl extends InfoScopeToolItem {
    private InfoScopeContext context;
    ScopeContext model;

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
        JPanel panel = new TitledPanel(new LocalizedText("action.colorby.label", context.getDataStore()), new ZeroMargin());

        final JComboBox schemeBox = new JComboBox();

        // The renderer casts every item to ColorModelSet, so only palettes may be added to this
        // box.
        schemeBox.setRenderer(new ColorSchemeRenderer(this));
        schemeBox.addItem(new RainbowColorSet());
        schemeBox.addItem(new HeatColorSet());
        schemeBox.addItem(new GrayscaleColorSet());
        schemeBox.addItem(new CoolWarmColorSet());
        schemeBox.addItem(new SpectralColorSet());
        schemeBox.addItem(new TerrainColorSet());
        schemeBox.addItem(new OceanColorSet());
        schemeBox.addItem(new PastelColorSet());
        schemeBox.addItem(new ContrastColorSet());

        // Custom palette built from four chained gradient segments, each starting at the previous
        // segment's end color; it is added once as is and once wrapped in ReversedColorSet.
        CompositeColorSet stmodelset = new CompositeColorSet(new ColorModelSet[0]);
        stmodelset.addSegment(new GradientSegment(new Color(255, 0, 0), new Color(247, 52, 0), 69));
        stmodelset.addSegment(new GradientSegment(new Color(247, 52, 0), new Color(83, 10, 0), 84));
        stmodelset.addSegment(new GradientSegment(new Color(83, 10, 0), new Color(19, 58, 0), 48));
        stmodelset.addSegment(new GradientSegment(new Color(19, 58, 0), new Color(127, 255, 0), 156));

        schemeBox.addItem(stmodelset);
        schemeBox.addItem(new ReversedColorSet(stmodelset));

        final JComboBox choiceBox = new JComboBox();

        choiceBox.setRenderer(new LabelRenderer(this));
        final ParallelDataModel view = model.getParallelView();
        if (view != null) {
            // A plain prompt string goes first; because it is not a ChoiceItem, selecting it makes
            // the listener reset all row colors instead of mapping values.
            choiceBox.addItem(context.getDataStore().getString("action.choose.label") + "...");
            for (int i = 0; i < view.getItemCount(); i++) {
                String label = view.getLabel(i);
                // Each entry carries item i's label, color and axis, and the axis serves as the
                // RangeSource for value mapping.
                choiceBox.addItem(new ChoiceItem(this, label, view.getColor(i).getColor(), view.getAxis(i)));
            }
        } else {
            // Without a parallel view the choice box stays empty and disabled, so any palette
            // change only resets all row colors.
            choiceBox.setEnabled(false);
        }

        // Listeners are attached only after both boxes are filled, so the automatic selection of
        // each box's first added item does not trigger a recolor during construction.
        final ColorMapListener listener = new ColorMapListener(this, choiceBox, schemeBox);
        schemeBox.addItemListener(listener);
        choiceBox.addItemListener(listener);

        panel.add(choiceBox, new PaddedMargin(170, 0, 0, 0, 0));

        context.getInfoStore().getResetColorsAction().setCombo(choiceBox);

        panel.add(schemeBox, new PaddedMargin(100, 0, 0, 0, 0));

        return panel;
    }
}
