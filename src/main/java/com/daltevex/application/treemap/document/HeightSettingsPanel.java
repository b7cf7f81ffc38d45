package com.daltevex.application.treemap.document;

import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapModel;

/**
 * Inspector of the height variable (the relief of the 3D rendering): how the heights of a group's
 * children add up, and the greatest height.
 */
public class HeightSettingsPanel<Component, Color, Font> {

    private final CPFormPanel<Component> layout;

    public HeightSettingsPanel(final TreeMapModel treeMapModel, CPFactory<Component, Font, ?, Color> factory) {
        layout = factory.createFormPanel();

        final CPComboBox<Component, Aggregation> aggregation = factory.createComboBox();
        layout.add(factory.createLabel("Aggregation:"), aggregation);
        layout.add(factory.createLabel("Maximum Height:"), factory.createSlider(treeMapModel.getSettings().getMaximumHeightInterval()));

        // The aggregation follows the field chosen as the height variable; no valid field, no binding.
        final MutableSingleSelection<TreeMapField> heightVariableSelection = treeMapModel.getSettings().getHeightVariableSelection();
        final Runnable bind = () -> {
            final TreeMapField field = heightVariableSelection.getSelected();
            aggregation.setModel(field != null && field.isValid()
                    ? new PropertySingleSelection<Aggregation>(treeMapModel.getSettings().getFieldSettings(field).getAggregationProperty())
                    : null, AggregationFactory.getInstance().getAggregations());
        };
        heightVariableSelection.addSingleSelectionListener(event -> bind.run());
        bind.run();
    }

    public CPComponent<Component> getPanel() {
        return layout;
    }
}
