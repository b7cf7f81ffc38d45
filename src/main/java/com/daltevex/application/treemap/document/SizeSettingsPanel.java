/*
 * Builds a form for the settings of the current size variable: an override switch with Reset, an
 * aggregation choice and a scale choice. The controls are created unbound and then bound by
 * setTreeMapFieldSettings. That method runs once at the end of the constructor with the current
 * size variable, and again on every change to the size-variable selection. When there is no valid
 * field, the controls are bound to null.
 */
package com.daltevex.application.treemap.document;

import com.daltevex.common.command.Command;
import com.daltevex.crossplatform.CPButton;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPFormPanel;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.AggregationFactory;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.ScaleFactory;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.TreeMapFieldSettings;
import com.daltevex.treemap.TreeMapModel;

public class SizeSettingsPanel<Component, Color, Font> {
    private final TreeMapModel treeMapModel;
    /**
     * Null whenever no valid size field is selected. The Reset command reads it at click time.
     */
    private TreeMapFieldSettings settings;
    private final CPFormPanel<Component> layout;
    private final CPSwitch<Component> overrideCommonSettings;
    private final CPComboBox<Component, Aggregation> aggregation;
    private final CPComboBox<Component, Scale> scale;

    public SizeSettingsPanel(TreeMapModel treeMapModel, CPFactory<Component, Font, ?, Color> factory) {
        this.treeMapModel = treeMapModel;
        layout = factory.createFormPanel();

        // Created with no property; setTreeMapFieldSettings supplies one.
        overrideCommonSettings = factory.createSwitch();
        CPButton<Component> reset = factory.createButton("Reset");
        reset.setCommand(new Command() {
            @Override
            public void execute() {
                settings.reset();
            }
        });
        layout.add(factory.createLabel("Override Defaults:"), factory.createGridPanel(1, 2, overrideCommonSettings, reset));

        aggregation = factory.createComboBox();
        layout.add(factory.createLabel("Aggregation:"), aggregation);

        scale = factory.createComboBox();
        layout.add(factory.createLabel("Scale:"), scale);

        final MutableSingleSelection<TreeMapField> sizeVariableSelection = treeMapModel.getSettings().getSizeVariableSelection();
        sizeVariableSelection.addSingleSelectionListener(new SingleSelectionListener<TreeMapField>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<TreeMapField> event) {
                setTreeMapFieldSettings(event.getCurrentSelection());
            }
        });
        // The initial binding has to run after all controls exist, because setTreeMapFieldSettings
        // calls into each of them.
        setTreeMapFieldSettings(sizeVariableSelection.getSelected());
    }

    /**
     * A null field and a field whose isValid returns false both leave settings null. Otherwise the
     * field's own settings are fetched from the model.
     */
    public void setTreeMapFieldSettings(TreeMapField field) {
        if (field != null && field.isValid()) {
            settings = treeMapModel.getSettings().getFieldSettings(field);
        } else {
            settings = null;
        }

        overrideCommonSettings.setProperty(settings != null ? settings.getOverrideDefaultsProperty() : null);
        // Even with a null selection model, the combo box still receives the full aggregation list
        // as its items.
        aggregation.setModel(settings != null ? new PropertySingleSelection<Aggregation>(settings.getAggregationProperty()) : null, AggregationFactory.getInstance().getAggregations());
        scale.setModel(settings != null ? new PropertySingleSelection<Scale>(settings.getScaleProperty()) : null, ScaleFactory.getInstance().getScales());
    }

    /**
     * Returns the single form panel built in the constructor.
     */
    public CPComponent<Component> getPanel() {
        return layout;
    }
}
